/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.server.Area;
import com.dallato.vehicle.server.Call;
import com.dallato.vehicle.server.Records;
import com.dallato.vehicle.server.Refusal;
import com.dallato.vehicle.server.Reply;

import java.util.List;
import java.util.Locale;

/**
 * People (hr.*) and the ride-hailing part-time record (vms.parttime.*), called by MainActivity at
 * start. Store: "employees" {id, employeeNumber, name, mobile, departmentId, department, duty,
 * employeeArea}, "attendance" {employeeId, workTime, afterWorkTime} (epoch millis), "partTimes"
 * (written here).
 */
public final class HrDidiArea extends Area {

    public HrDidiArea() {
        on("vms.parttime.save", this::savePartTime);
        on("hr.remoteAttendanceManage.list", this::attendance);
    }

    /** {didiInstall: "10" installed | "20" not, partTimeDetail?: {km}}: records it for the signed-in user. */
    private Reply savePartTime(Call c) {
        JSONObject user = c.user();
        String install = c.require("didiInstall");
        if (!"10".equals(install) && !"20".equals(install)) {
            throw new Refusal(Reply.FAIL, "didiInstall must be 10 or 20");
        }
        JSONObject record = new JSONObject(true);
        record.put("employeeId", user.getString("employeeId"));
        record.put("userId", user.getString("id"));
        record.put("userCode", user.getString("userCode"));
        record.put("userName", user.getString("userName"));
        record.put("didiInstall", install);
        JSONObject detail = c.obj("partTimeDetail");
        if (detail != null && detail.get("km") != null) {
            try {
                record.put("km", Double.parseDouble(detail.getString("km").trim()));
            } catch (NumberFormatException e) {
                throw new Refusal(Reply.FAIL, "partTimeDetail.km is not a number");
            }
        }
        record.put("uploadTime", Records.now());
        c.store().insert("partTimes", record);
        return Reply.ok(record.getString("id"));
    }

    /**
     * {startTime, endTime ("yyyy-MM-dd HH:mm:ss"), sysKey, employeeIds}: the clock-ins of those
     * employees (the signed-in user's own when none are named) in the window, oldest first, as
     * EmployeeWordTimeInfo {workTime, afterWorkTime (millis as text), workTimeLength (hours)}.
     */
    private Reply attendance(Call c) {
        JSONObject user = c.user();
        Long start = Records.millis(c.require("startTime"));
        Long end = Records.millis(c.require("endTime"));
        if (start == null || end == null) {
            throw new Refusal(Reply.FAIL, "startTime and endTime must be yyyy-MM-dd HH:mm:ss");
        }
        List<String> ids = c.strings("employeeIds");
        if (ids.isEmpty()) {
            ids.add(user.getString("employeeId"));
        }
        final List<String> wanted = ids;
        List<JSONObject> rows = c.store().where("attendance", a -> {
            Long in = Records.millis(a.get("workTime"));
            return wanted.contains(a.getString("employeeId")) && in != null && in >= start && in <= end;
        });
        rows.sort((a, b) -> Records.compare(Records.millis(a.get("workTime")), Records.millis(b.get("workTime"))));
        JSONArray out = new JSONArray();
        for (JSONObject a : rows) {
            long in = Records.millis(a.get("workTime"));
            Long off = Records.millis(a.get("afterWorkTime"));
            JSONObject o = new JSONObject(true);
            o.put("employeeId", a.getString("employeeId"));
            o.put("workTime", String.valueOf(in));
            o.put("afterWorkTime", off == null ? "" : String.valueOf(off));
            o.put("workTimeLength", off == null ? "0" : String.format(Locale.ROOT, "%.1f", (off - in) / 3_600_000.0));
            out.add(o);
        }
        return Reply.ok(out);
    }
}
