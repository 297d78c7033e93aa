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

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Live monitoring, track playback and alarm videos: the older JSON calls of ui/monitor, ui/track,
 * ui/armvideo (KyeVehicleApi; the vehicle query is shared with the search screen) and the
 * driver-call record of BottomCallphoneDialog. The sites of the search screen are answered by
 * SearchScanStorageArea.
 *
 * <p>Store: "vehicles" {vmsId, plateNumber, deviceMobile, departmentId, vehicleType,
 * containerLength, businessType, useStatus, buyDate, tailboardFlag, driverIds, and the last report:
 * latitude, longitude (WGS-84), direction, speed, accStatus, onLine, vehicleStatus, address,
 * lastTime}, "departments" {nodeId, deptName, parentId}, "employees" (the drivers), "gpsPoints"
 * {deviceMobile, plateNumber, receiveTime, latitude, longitude, speed, direction, mileage,
 * accStatus, doorStatus, address}, "alarmTypes" {eventCode, eventType, remark}, "alarms" {id,
 * vmsId, vehicleNo, departmentId, eventCode, eventType, speed, location, riskTime, playTime,
 * picFileId}, "alarmVideos" {alarmId, fileName, contentType, base64} (the recorded clips, served
 * under GET /alarmvideos/), "phoneCalls" (written here).
 *
 * <p>A user sees the vehicles and alarms of the departments in his "departmentIds" and of their
 * sub-departments.
 */
public final class MonitorArea extends Area {

    /** What getCarStoppedPoint counts as standing still, in km/h. */
    private static final double STILL_SPEED = 0.5;

    public MonitorArea() {
        on("/api/vehicle/queryVehicleInfoForApp", this::queryVehicles);
        on("/api/vehicle/getGpsInfoForApp", this::gpsInfo);
        on("/api/vehicle/getDeviceListByPara", this::deviceList);
        on("/api/deviceControl/getCarTrack", this::carTrack);
        on("/api/deviceControl/getCarStoppedPoint", this::stoppedPoints);
        on("/api/drivingRiskAlarmType/getDrivingRiskAlarmType", this::alarmTypes);
        on("/api/drivingRiskAlarm/getDrivingRiskAlarm", this::alarms);
        on("/api/appApplyPhone/save", this::applyPhone);
        on("GET /alarmvideos/", this::alarmVideo);
    }

    // ------------------------------------------------------------------ sites and vehicles

    /**
     * The vehicle query of the monitor and the search screens, as PlatNumInfo {vmsId, vehicleId,
     * plateNumber, deviceMobile}. Either the generic search ({page (from 1), pageSize, generic.vos,
     * orderByClauses}) or the plain one ({id, plateNumber, page, pageSize}) over the user's
     * vehicles.
     */
    private Reply queryVehicles(Call c) {
        JSONObject user = userOf(c);
        List<JSONObject> vehicles = visibleVehicles(c, user);
        List<JSONObject> matched;
        int firstPage;
        if (c.obj("generic") != null || c.body().getJSONArray("orderByClauses") != null) {
            matched = Records.search(vehicles, c.body());
            firstPage = 1;
        } else {
            matched = new ArrayList<>();
            for (JSONObject v : vehicles) {
                if (containsText(v.getString("plateNumber"), c.str("plateNumber"))) {
                    matched.add(v);
                }
            }
            firstPage = 0;
        }
        int page = c.intVal("page", firstPage);
        int pageSize = c.intVal("pageSize", 20);
        JSONObject one = Records.page(matched, page, pageSize, firstPage);
        JSONArray out = new JSONArray();
        for (Object o : one.getJSONArray("rows")) {
            out.add(platNumInfo((JSONObject) o));
        }
        return Reply.ok(out);
    }

    /** {vmsIds: [...], id}: DevicesInfo (last report and drivers) of those of the user's vehicles. */
    private Reply gpsInfo(Call c) {
        JSONObject user = userOf(c);
        List<String> wanted = c.strings("vmsIds");
        if (wanted.isEmpty()) {
            throw new Refusal(Reply.FAIL, "vmsIds is required");
        }
        JSONArray out = new JSONArray();
        for (JSONObject v : visibleVehicles(c, user)) {
            if (wanted.contains(v.getString("vmsId"))) {
                out.add(devicesInfo(c, v));
            }
        }
        return Reply.ok(out);
    }

    /**
     * {id, ids?: vehicle ids, networkId?: department ids}: DevicesInfo of the user's vehicles,
     * narrowed to the named vehicles and to the named departments (with their sub-departments).
     */
    private Reply deviceList(Call c) {
        JSONObject user = userOf(c);
        List<String> ids = c.strings("ids");
        List<String> networks = c.strings("networkId");
        Set<String> departments = networks.isEmpty() ? null : withChildren(c, networks);
        JSONArray out = new JSONArray();
        for (JSONObject v : visibleVehicles(c, user)) {
            if (!ids.isEmpty() && !ids.contains(v.getString("vmsId")) && !ids.contains(v.getString("id"))) {
                continue;
            }
            if (departments != null && !departments.contains(v.getString("departmentId"))) {
                continue;
            }
            out.add(devicesInfo(c, v));
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ track

    /**
     * {startTime, endTime ("yyyy-MM-dd HH:mm:ss"), deviceMobile}: the device's reports in the
     * period, oldest first, as HistoryInfo. "-1" when it reported nothing then.
     */
    private Reply carTrack(Call c) {
        JSONObject user = userOf(c);
        List<JSONObject> points = trackPoints(c, user);
        if (points.isEmpty()) {
            return Reply.fail(Reply.FAIL, "no track in this period");
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : points) {
            JSONObject o = new JSONObject(true);
            o.put("deviceMobile", p.getString("deviceMobile"));
            o.put("plateNumber", p.getString("plateNumber"));
            o.put("receiveTime", Records.millis(p.get("receiveTime")));
            o.put("latitude", p.getDoubleValue("latitude"));
            o.put("longitude", p.getDoubleValue("longitude"));
            o.put("speed", p.getString("speed") == null ? "0" : p.getString("speed"));
            o.put("direction", p.getFloatValue("direction"));
            o.put("mileage", p.getFloatValue("mileage"));
            o.put("accStatus", p.getString("accStatus"));
            o.put("doorStatus", p.getString("doorStatus"));
            o.put("address", p.getString("address"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * {startTime, endTime, deviceMobile, stoppedTimeFilter (minutes)}: where the device stood
     * still in the period for at least that long, oldest first, as HistoryStopInfo {receiveTime
     * (start of the stop), stoppedTime (ms), latitude, longitude, address}. A stop runs from the
     * first report without speed to the next report with speed (or the last report).
     */
    private Reply stoppedPoints(Call c) {
        JSONObject user = userOf(c);
        List<JSONObject> points = trackPoints(c, user);
        long minMillis = minutes(c.str("stoppedTimeFilter", "0")) * 60_000L;
        JSONArray out = new JSONArray();
        JSONObject stopStart = null;
        for (int i = 0; i < points.size(); i++) {
            JSONObject p = points.get(i);
            boolean still = speed(p) < STILL_SPEED;
            if (still && stopStart == null) {
                stopStart = p;
            }
            boolean last = i == points.size() - 1;
            if (stopStart != null && (!still || last)) {
                long from = Records.millis(stopStart.get("receiveTime"));
                long to = Records.millis(p.get("receiveTime"));
                if (to - from >= minMillis && to > from) {
                    JSONObject o = new JSONObject(true);
                    o.put("receiveTime", from);
                    o.put("stoppedTime", to - from);
                    o.put("latitude", stopStart.getDoubleValue("latitude"));
                    o.put("longitude", stopStart.getDoubleValue("longitude"));
                    o.put("address", stopStart.getString("address"));
                    out.add(o);
                }
                stopStart = null;
            }
        }
        return Reply.ok(out);
    }

    /** The reports of one of the user's devices between startTime and endTime, oldest first. */
    private List<JSONObject> trackPoints(Call c, JSONObject user) {
        String mobile = c.require("deviceMobile");
        Long start = Records.millis(c.require("startTime"));
        Long end = Records.millis(c.require("endTime"));
        if (start == null || end == null) {
            throw new Refusal(Reply.FAIL, "startTime and endTime must be yyyy-MM-dd HH:mm:ss");
        }
        if (end < start) {
            throw new Refusal(Reply.FAIL, "endTime is before startTime");
        }
        boolean mine = false;
        for (JSONObject v : visibleVehicles(c, user)) {
            if (mobile.equals(v.getString("deviceMobile"))) {
                mine = true;
                break;
            }
        }
        if (!mine) {
            throw new Refusal(Reply.FAIL, "no vehicle of yours carries device " + mobile);
        }
        List<JSONObject> points = c.store().where("gpsPoints", p -> {
            Long t = Records.millis(p.get("receiveTime"));
            return mobile.equals(p.getString("deviceMobile")) && t != null && t >= start && t <= end;
        });
        points.sort((a, b) -> Long.compare(Records.millis(a.get("receiveTime")), Records.millis(b.get("receiveTime"))));
        return points;
    }

    // ------------------------------------------------------------------ alarm videos

    /** {remark}: ArmTypeInfo {eventCode, eventType} of the alarm types with that remark. */
    private Reply alarmTypes(Call c) {
        c.session();
        String remark = c.str("remark");
        JSONArray out = new JSONArray();
        for (JSONObject t : c.store().list("alarmTypes")) {
            if (remark == null || remark.isEmpty() || remark.equals(t.getString("remark"))) {
                out.add(Records.pick(t, "eventCode", "eventType"));
            }
        }
        return Reply.ok(out);
    }

    /**
     * {eventCode?, vehicleNo?, page (from 1), pageSize, lastTime?, id, userCode}: one page
     * (ArmVideoListJson) of the alarms of the user's vehicles, newest first, narrowed to the type,
     * to plates containing vehicleNo and to alarms before lastTime. Rows carry absolute picUrl and
     * videoUrl (empty when no clip was recorded).
     */
    private Reply alarms(Call c) {
        JSONObject user = userOf(c);
        String code = c.str("eventCode");
        String plate = c.str("vehicleNo");
        Long before = Records.millis(c.str("lastTime"));
        Set<String> departments = departmentScope(c, user);
        List<JSONObject> rows = c.store().where("alarms", a ->
                departments.contains(a.getString("departmentId"))
                        && (code == null || code.isEmpty() || code.equals(a.getString("eventCode")))
                        && containsText(a.getString("vehicleNo"), plate)
                        && (before == null || Records.millis(a.get("riskTime")) < before));
        rows.sort((a, b) -> Long.compare(Records.millis(b.get("riskTime")), Records.millis(a.get("riskTime"))));
        List<JSONObject> shaped = new ArrayList<>();
        for (JSONObject a : rows) {
            JSONObject o = new JSONObject(true);
            o.put("id", a.getString("id"));
            o.put("vehicleNo", a.getString("vehicleNo"));
            o.put("eventCode", a.getString("eventCode"));
            o.put("eventType", a.getString("eventType"));
            o.put("location", a.getString("location"));
            o.put("speed", a.getString("speed"));
            o.put("riskTime", Records.millis(a.get("riskTime")));
            o.put("playTime", a.getLongValue("playTime"));
            String pic = a.getString("picFileId");
            o.put("picUrl", pic == null ? "" : c.url("/files/" + pic));
            JSONObject clip = c.store().find("alarmVideos", "alarmId", a.getString("id"));
            o.put("videoUrl", clip == null ? "" : c.url("/alarmvideos/" + clip.getString("fileName")));
            shaped.add(o);
        }
        return Reply.ok(Records.page(shaped, c.intVal("page", 1), c.intVal("pageSize", 20), 1));
    }

    /** GET /alarmvideos/{fileName}: the recorded clip. */
    private Reply alarmVideo(Call c) {
        String name = c.path().substring("/alarmvideos/".length());
        JSONObject clip = c.store().find("alarmVideos", "fileName", name);
        if (clip == null || clip.getString("base64") == null) {
            return Reply.notFound(c.path());
        }
        String type = clip.getString("contentType");
        return Reply.bytes(type == null ? "video/mp4" : type, Base64.getDecoder().decode(clip.getString("base64")));
    }

    // ------------------------------------------------------------------ driver calls

    /**
     * {id: user id, driverName, driverPhone}: records that the user asks to call a driver of his
     * vehicles; answers the record's id. Refused when no driver of his vehicles has that number.
     */
    private Reply applyPhone(Call c) {
        JSONObject user = userOf(c);
        String phone = c.require("driverPhone").trim();
        JSONObject driver = null;
        for (JSONObject v : visibleVehicles(c, user)) {
            for (JSONObject d : drivers(c, v)) {
                if (phone.equals(d.getString("mobile"))) {
                    driver = d;
                }
            }
        }
        if (driver == null) {
            throw new Refusal(Reply.FAIL, "no driver of your vehicles has this number");
        }
        JSONObject record = new JSONObject(true);
        record.put("userId", user.getString("id"));
        record.put("userCode", user.getString("userCode"));
        record.put("driverId", driver.getString("id"));
        record.put("driverName", c.str("driverName", driver.getString("name")));
        record.put("driverPhone", phone);
        record.put("applyTime", Records.now());
        c.store().insert("phoneCalls", record);
        return Reply.ok(record.getString("id"));
    }

    // ------------------------------------------------------------------ shapes and scope

    /** The signed-in user; an "id" in the body must be his. */
    private static JSONObject userOf(Call c) {
        JSONObject user = c.user();
        String id = c.str("id");
        if (id != null && !id.isEmpty() && !id.equals(user.getString("id"))) {
            throw new Refusal(Reply.FAIL, "id is not the signed-in user");
        }
        return user;
    }

    /** The user's departments with all their sub-departments. */
    private static Set<String> departmentScope(Call c, JSONObject user) {
        List<String> own = new ArrayList<>();
        JSONArray ids = user.getJSONArray("departmentIds");
        if (ids != null) {
            for (Object o : ids) {
                own.add(String.valueOf(o));
            }
        }
        return withChildren(c, own);
    }

    private static Set<String> withChildren(Call c, Collection<String> roots) {
        Set<String> out = new LinkedHashSet<>(roots);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject d : c.store().list("departments")) {
                if (out.contains(d.getString("parentId")) && out.add(d.getString("nodeId"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    private static List<JSONObject> visibleVehicles(Call c, JSONObject user) {
        Set<String> departments = departmentScope(c, user);
        return c.store().where("vehicles", v -> departments.contains(v.getString("departmentId")));
    }

    private static List<JSONObject> drivers(Call c, JSONObject vehicle) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = vehicle.getJSONArray("driverIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject e = c.store().find("employees", "id", id);
                if (e != null) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static JSONObject platNumInfo(JSONObject v) {
        JSONObject o = new JSONObject(true);
        o.put("vmsId", v.getString("vmsId"));
        o.put("vehicleId", v.getString("id"));
        o.put("plateNumber", v.getString("plateNumber"));
        o.put("deviceMobile", v.getString("deviceMobile"));
        return o;
    }

    /** DevicesInfo: the vehicle and its last report (WGS-84), with its drivers. */
    private static JSONObject devicesInfo(Call c, JSONObject v) {
        JSONObject o = Records.pick(v, "vmsId", "plateNumber", "containerLength", "businessType", "deviceMobile",
                "address", "latitude", "longitude", "speed", "direction", "accStatus", "onLine", "vehicleStatus",
                "vehicleType", "tailboardFlag");
        Long last = Records.millis(v.get("lastTime"));
        o.put("lastTime", last == null ? 0L : last);
        JSONArray drivers = new JSONArray();
        for (JSONObject e : drivers(c, v)) {
            JSONObject d = new JSONObject(true);
            d.put("driverName", e.getString("name"));
            d.put("driverMobile", e.getString("mobile"));
            drivers.add(d);
        }
        o.put("driver", drivers);
        return o;
    }

    private static boolean containsText(String value, String wanted) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        return value != null && value.toLowerCase().contains(wanted.trim().toLowerCase());
    }

    private static double speed(JSONObject p) {
        try {
            return Double.parseDouble(String.valueOf(p.get("speed")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long minutes(String text) {
        try {
            return Math.max(0L, Math.round(Double.parseDouble(text.trim())));
        } catch (NumberFormatException e) {
            throw new Refusal(Reply.FAIL, "stoppedTimeFilter is not a number of minutes");
        }
    }
}
