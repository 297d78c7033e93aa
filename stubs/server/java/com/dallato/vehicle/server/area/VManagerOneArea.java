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
import com.dallato.vehicle.server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Vehicle management, part 1 (ui/vmanager accident, battery, carhygiene, carswipe, icard, location)
 * and the id every photo form asks for first (system.idcenter.get).
 *
 * <p>Reads "vehicles", "departments", "employees", "files"; keeps "accidents" {id, accidentCode,
 * plateNumber, vehicleId, accidentTime, accidentResponsible(Id), accidentResponsibleType,
 * casualtiesFlag, vehiclePoint, regionCode, location, accidentInfo, accidentAnalysis, photoFlag,
 * createdBy, creationDate}, "cleanings" {id, documentCode, plateNumber, vehicleId, uploadTime,
 * containerLength, vehicleType, uploader(Id), useNetwork, region, managementLeader, dataSource},
 * "icCards" {id, cardCode, cardType, balance, plateNumber, useStatus, masterCardCode,
 * masterBalance, accountingParty, companyName, auditor, auditTime, auditStatus},
 * "vehicleDispatches" {id, manageCode, plateNumber, vehicleId, recordType, startDriver(Id),
 * startKm, startGpsKm, startTime, uploader(Id), returnFlag ("10" out, "20" back), returnDriver(Id),
 * returnKm, returnGpsKm, returnTime, remark}, and writes "chargeTrips" and "positionInfos".
 * Times are stored as the seed has them (text or millis) and answered in the type each bean reads.
 */
public final class VManagerOneArea extends Area {

    public VManagerOneArea() {
        on("system.idcenter.get", this::newId);
        on("vms.vehicleAccident.search", this::accidentSearch);
        on("vms.vehicleAccident.uploadSaveByApp", this::accidentSave);
        on("vms.vehicle.clean.search", this::cleanSearch);
        on("vms.vehicle.clean.get", this::cleanGet);
        on("vms.vehicle.clean.uploadSave", this::cleanSave);
        on("vms.chargeTrip.appSave", this::chargeTripSave);
        on("vms.vehicleDispatch.uploadSaveByApp", this::dispatchOut);
        on("vms.vehicledispatch.uploadUpdateByApp", this::dispatchBack);
        on("vms.icCardExternal.searchForApp", this::icCardSearch);
        on("vms.positionInfo.uploadSave", this::positionSave);
    }

    // ------------------------------------------------------------------ ids

    /** {}: a fresh id (data is the id text); the forms upload their files and save under it. */
    private Reply newId(Call c) {
        c.session();
        return Reply.ok(c.store().newId());
    }

    // ------------------------------------------------------------------ accidents

    /**
     * {page (from 1), pageSize, generic.vos, orderByClauses}: one page of AccidentInfoJson
     * {pageTotal, rows}; accidentTime and creationDate as millis.
     */
    private Reply accidentSearch(Call c) {
        return Records.searchPage(c, "accidents", a -> {
            JSONObject o = Records.omit(a);
            o.put("accidentTime", Records.millisOrZero(a.get("accidentTime")));
            o.put("creationDate", Records.millisOrZero(a.get("creationDate")));
            return o;
        });
    }

    /**
     * {vo: {id, createdBy, creationDate, accidentResponsibleType, location, plateNumber, vehicleId,
     * increaseName, increaseTime, photoFlag, accidentResponsible, accidentResponsibleId}}: the
     * accident reported from the scene, saved under the id the form got from system.idcenter.get
     * (a repeated save of the same id updates it). The accident time is the time of the report.
     */
    private Reply accidentSave(Call c) {
        JSONObject user = c.user();
        JSONObject vo = c.obj("vo");
        if (vo == null) {
            throw new Refusal(Reply.FAIL, "vo is required");
        }
        String id = required(vo, "id");
        String plate = required(vo, "plateNumber").trim();
        String type = required(vo, "accidentResponsibleType");
        String location = required(vo, "location");
        JSONObject vehicle = Records.requireVehicle(c.store(), vo.getString("vehicleId"), plate);
        long now = Records.now();
        Long reported = Records.millis(vo.get("creationDate"));
        long when = reported == null ? now : reported;

        JSONObject a = c.store().find("accidents", "id", id);
        boolean isNew = a == null;
        if (isNew) {
            a = new JSONObject(true);
            a.put("id", id);
            a.put("accidentCode", Records.nextCode(c.store(), "accidents", "accidentCode", "AC", when));
        }
        a.put("plateNumber", vehicle.getString("plateNumber"));
        a.put("vehicleId", vehicle.getString("id"));
        a.put("accidentTime", Records.format(when, Records.YMDHMS));
        a.put("accidentResponsible", vo.getString("accidentResponsible"));
        a.put("accidentResponsibleId", vo.getString("accidentResponsibleId"));
        a.put("accidentResponsibleType", type);
        a.put("regionCode", Records.regionOf(c.store(), vehicle.getString("departmentId")));
        a.put("location", location);
        a.put("photoFlag", vo.getIntValue("photoFlag"));
        a.put("createdBy", vo.getString("createdBy") == null ? user.getString("userName") : vo.getString("createdBy"));
        a.put("creationDate", Records.format(when, Records.YMDHMS));
        a.put("increaseName", vo.getString("increaseName"));
        a.put("increaseTime", vo.getString("increaseTime"));
        a.put("uploaderId", user.getString("employeeId"));
        if (isNew) {
            c.store().insert("accidents", a);
        }
        return Reply.ok(id, "accident saved");
    }

    // ------------------------------------------------------------------ cleaning

    /**
     * {page (from 1), pageSize, generic.vos, orderByClauses}: one page of VMCarHygieneJson
     * {pageTotal, rows}; uploadTime is the millis as text, as VMCarHygieneInfo reads it.
     */
    private Reply cleanSearch(Call c) {
        return Records.searchPage(c, "cleanings", r -> cleaningJson(c, r, false));
    }

    /** {id, documentCode}: the cleaning record (by id, else by document code) with its fileList. */
    private Reply cleanGet(Call c) {
        c.session();
        JSONObject r = c.store().find("cleanings", "id", c.str("id"));
        if (r == null) {
            r = c.store().find("cleanings", "documentCode", c.str("documentCode"));
        }
        if (r == null) {
            throw new Refusal(Reply.FAIL, "no cleaning record " + c.str("id", c.str("documentCode", "")));
        }
        return Reply.ok(cleaningJson(c, r, true));
    }

    /**
     * {id, vehicleId, dataSource, uploadTime ("yyyy-MM-dd HH:mm:ss"), uploader}: the cleaning
     * photos' record, saved under the id its photos were uploaded with; vehicle details are taken
     * from the vehicle.
     */
    private Reply cleanSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        JSONObject vehicle = Records.vehicle(c.store(), c.require("vehicleId"), null);
        if (vehicle == null) {
            throw new Refusal(Reply.FAIL, "no vehicle with the id " + c.str("vehicleId"));
        }
        Long uploaded = Records.millis(c.body().get("uploadTime"));
        long when = uploaded == null ? Records.now() : uploaded;
        JSONObject r = c.store().find("cleanings", "id", id);
        boolean isNew = r == null;
        if (isNew) {
            r = new JSONObject(true);
            r.put("id", id);
            r.put("documentCode", Records.nextCode(c.store(), "cleanings", "documentCode", "CL", when));
        }
        r.put("plateNumber", vehicle.getString("plateNumber"));
        r.put("vehicleId", vehicle.getString("id"));
        r.put("uploadTime", when);
        r.put("containerLength", vehicle.getString("containerLength"));
        r.put("vehicleType", vehicle.get("vehicleType"));
        r.put("vehicleAttribute", vehicle.getString("vehicleAttribute"));
        r.put("uploader", c.str("uploader", user.getString("userName")));
        r.put("uploaderId", user.getString("employeeId"));
        r.put("useNetwork", vehicle.getString("useNetwork"));
        r.put("region", Records.regionOf(c.store(), vehicle.getString("departmentId")));
        r.put("managementLeader", Records.managerOf(c.store(), vehicle.getString("departmentId")));
        r.put("dataSource", c.intVal("dataSource", 20));
        if (isNew) {
            c.store().insert("cleanings", r);
        }
        return Reply.ok(id, "cleaning record saved");
    }

    private JSONObject cleaningJson(Call c, JSONObject r, boolean withFiles) {
        JSONObject o = Records.omit(r);
        Long up = Records.millis(r.get("uploadTime"));
        o.put("uploadTime", up == null ? "" : String.valueOf(up));
        o.put("containerLength", r.getString("containerLength"));
        o.put("vehicleType", r.getString("vehicleType"));
        if (withFiles) {
            JSONArray files = new JSONArray();
            for (JSONObject f : FileArea.filesOf(c.store(), "vms_vehicle_clean_img_code", r.getString("id"))) {
                files.add(FileArea.fileJson(c, f));
            }
            o.put("fileList", files);
        }
        return o;
    }

    // ------------------------------------------------------------------ battery charging

    /**
     * {id, plateNumber, chargeTime, driverId, driver, uploaderId, uploader}: one charge of an
     * electric vehicle, saved under the id its photos were uploaded with. A charge time later than
     * now is refused.
     */
    private Reply chargeTripSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        String plate = c.require("plateNumber").trim();
        JSONObject vehicle = Records.requireVehicle(c.store(), null, plate);
        Long charged = Records.millis(c.require("chargeTime"));
        if (charged == null) {
            throw new Refusal(Reply.FAIL, "chargeTime is not a time: " + c.str("chargeTime"));
        }
        if (charged > Records.now() + 60_000L) {
            throw new Refusal(Reply.FAIL, "the charge time is later than now");
        }
        JSONObject t = c.store().find("chargeTrips", "id", id);
        boolean isNew = t == null;
        if (isNew) {
            t = new JSONObject(true);
            t.put("id", id);
        }
        t.put("plateNumber", vehicle.getString("plateNumber"));
        t.put("vehicleId", vehicle.getString("id"));
        t.put("chargeTime", Records.format(charged, Records.YMDHMS));
        t.put("driverId", c.str("driverId", user.getString("employeeId")));
        t.put("driver", c.str("driver", user.getString("userName")));
        t.put("uploaderId", c.str("uploaderId", user.getString("employeeId")));
        t.put("uploader", c.str("uploader", user.getString("userName")));
        t.put("uploadTime", Records.now());
        if (isNew) {
            c.store().insert("chargeTrips", t);
        }
        return Reply.ok(id, "charge record saved");
    }

    // ------------------------------------------------------------------ pick-up and return

    /**
     * {plateNumber, uploaderId, uploader, recordType, startKm, startDriver, startDriverId, remark}:
     * the vehicle goes out. Refused while its last dispatch is still out. The new dispatch is
     * out ("10") until it is returned; vms.vehicledispatch.getLastVehicleDispatch then answers it.
     */
    private Reply dispatchOut(Call c) {
        JSONObject user = c.user();
        String plate = c.require("plateNumber").trim();
        JSONObject vehicle = Records.requireVehicle(c.store(), null, plate);
        JSONObject last = lastDispatch(c.store(), vehicle.getString("plateNumber"));
        if (last != null && "10".equals(last.getString("returnFlag"))) {
            throw new Refusal(Reply.FAIL, "the vehicle " + plate + " is out (" + last.getString("manageCode")
                    + ") and has not been returned");
        }
        String driver = c.require("startDriver");
        Double startKm = Records.parseNumber(c.str("startKm"), "startKm");
        if (startKm == null && last != null) {
            startKm = last.getDouble("returnKm");
        }
        long now = Records.now();
        Double gps = vehicle.getDouble("mileage");
        JSONObject d = new JSONObject(true);
        d.put("manageCode", Records.nextCode(c.store(), "vehicleDispatches", "manageCode", "VD", now));
        d.put("plateNumber", vehicle.getString("plateNumber"));
        d.put("vehicleId", vehicle.getString("id"));
        d.put("recordType", c.str("recordType", "60"));
        d.put("startDriver", driver);
        d.put("startDriverId", c.str("startDriverId", user.getString("employeeId")));
        d.put("startKm", startKm == null ? 0d : startKm);
        d.put("startGpsKm", gps == null ? 0d : gps);
        d.put("startTime", Records.format(now, Records.YMDHMS));
        d.put("uploader", c.str("uploader", user.getString("userName")));
        d.put("uploaderId", c.str("uploaderId", user.getString("employeeId")));
        d.put("returnFlag", "10");
        d.put("returnKm", null);
        d.put("returnGpsKm", gps == null ? 0d : gps);
        d.put("remark", c.str("remark", ""));
        d.put("creationDate", now);
        c.store().insert("vehicleDispatches", d);
        return Reply.ok(Records.omit(d), "the vehicle is out");
    }

    /**
     * {plateNumber, manageCode, returnDriverId, returnDriver, returnKm, remark}: the dispatch goes
     * back ("20"). The return mileage may not be below the mileage at pick-up.
     */
    private Reply dispatchBack(Call c) {
        c.user();
        String plate = c.require("plateNumber").trim();
        String code = c.str("manageCode");
        JSONObject d = code == null || code.isEmpty() ? lastDispatch(c.store(), plate)
                : c.store().find("vehicleDispatches", "manageCode", code);
        if (d == null || !plate.equalsIgnoreCase(d.getString("plateNumber"))) {
            throw new Refusal(Reply.FAIL, "no dispatch " + (code == null ? "" : code) + " of the vehicle " + plate);
        }
        if (!"10".equals(d.getString("returnFlag"))) {
            throw new Refusal(Reply.FAIL, "the dispatch " + d.getString("manageCode") + " was already returned");
        }
        Double returnKm = Records.parseNumber(c.require("returnKm"), "returnKm");
        Double startKm = d.getDouble("startKm");
        if (startKm != null && returnKm < startKm) {
            throw new Refusal(Reply.FAIL, "the return mileage " + c.str("returnKm") + " is below the pick-up mileage " + startKm);
        }
        long now = Records.now();
        JSONObject vehicle = Records.vehicle(c.store(), d.getString("vehicleId"), plate);
        Double gps = vehicle == null ? null : vehicle.getDouble("mileage");
        d.put("returnDriverId", c.require("returnDriverId"));
        d.put("returnDriver", c.str("returnDriver"));
        d.put("returnKm", returnKm);
        if (gps != null) {
            d.put("returnGpsKm", gps);
        }
        d.put("returnTime", Records.format(now, Records.YMDHMS));
        d.put("returnFlag", "20");
        String remark = c.str("remark");
        if (remark != null && !remark.isEmpty()) {
            d.put("remark", remark);
        }
        return Reply.ok(Records.omit(d), "the vehicle is back");
    }

    private static JSONObject lastDispatch(Store store, String plate) {
        JSONObject last = null;
        for (JSONObject d : store.where("vehicleDispatches", d -> plate.equalsIgnoreCase(d.getString("plateNumber")))) {
            if (last == null || Records.compare(Records.millis(d.get("startTime")), Records.millis(last.get("startTime"))) >= 0) {
                last = d;
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ IC cards

    /**
     * {page (from 1), pageSize, vo: {cardCode}}: one page of KyICardJsonInfo {pageTotal, rows} of
     * the cards whose number contains the text (all cards when empty), by card number; auditTime as
     * millis.
     */
    private Reply icCardSearch(Call c) {
        c.session();
        JSONObject vo = c.obj("vo");
        String key = vo == null || vo.getString("cardCode") == null ? "" : vo.getString("cardCode").trim().toUpperCase(Locale.ROOT);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject card : c.store().list("icCards")) {
            String code = card.getString("cardCode");
            if (key.isEmpty() || (code != null && code.toUpperCase(Locale.ROOT).contains(key))) {
                JSONObject o = Records.omit(card);
                o.put("auditTime", Records.millisOrZero(card.get("auditTime")));
                rows.add(o);
            }
        }
        rows.sort((a, b) -> String.valueOf(a.getString("cardCode")).compareTo(String.valueOf(b.getString("cardCode"))));
        return Reply.ok(Records.page(rows, c.intVal("page", 1), c.intVal("pageSize", 20), 1));
    }

    // ------------------------------------------------------------------ position reports

    /**
     * {id, uploaderId, uploader, remark, positionLongitude, positionLatitude, positionDesc,
     * positionType}: where the user is, saved under the id its optional photos are uploaded with
     * afterwards.
     */
    private Reply positionSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        String type = c.require("positionType");
        String desc = c.require("positionDesc");
        Double lng = Records.parseNumber(c.require("positionLongitude"), "positionLongitude");
        Double lat = Records.parseNumber(c.require("positionLatitude"), "positionLatitude");
        if (lng < -180 || lng > 180 || lat < -90 || lat > 90) {
            throw new Refusal(Reply.FAIL, "the position " + lat + "," + lng + " is not on the earth");
        }
        String remark = c.str("remark", "");
        if (remark.length() > 250) {
            throw new Refusal(Reply.FAIL, "the remark is longer than 250 characters");
        }
        JSONObject p = c.store().find("positionInfos", "id", id);
        boolean isNew = p == null;
        if (isNew) {
            p = new JSONObject(true);
            p.put("id", id);
        }
        p.put("positionType", type);
        p.put("positionDesc", desc);
        p.put("positionLongitude", lng);
        p.put("positionLatitude", lat);
        p.put("remark", remark);
        p.put("uploaderId", c.str("uploaderId", user.getString("employeeId")));
        p.put("uploader", c.str("uploader", user.getString("userName")));
        p.put("uploadTime", Records.now());
        if (isNew) {
            c.store().insert("positionInfos", p);
        }
        return Reply.ok(id, "position saved");
    }

    // ------------------------------------------------------------------ helpers

    private static String required(JSONObject o, String key) {
        String v = o.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal(Reply.FAIL, key + " is required");
        }
        return v;
    }
}
