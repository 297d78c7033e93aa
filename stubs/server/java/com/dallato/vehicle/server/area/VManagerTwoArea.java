/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server.area;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.server.Area;
import com.dallato.vehicle.server.Call;
import com.dallato.vehicle.server.Records;
import com.dallato.vehicle.server.Refusal;
import com.dallato.vehicle.server.Reply;
import com.dallato.vehicle.server.Store;

import java.util.List;

/**
 * Vehicle management, part 2 (ui/vmanager oil, repair, tires, vehicle, vmad): fuel-trip seal records
 * (vms.oiltrip.*), external refuelling (vms.oiltrip.external.*), oil-depot stock-in and its list
 * (vms.oildepot.kye.*), repair requests, workshop in/out and the repair list (vms.maintenace.*),
 * annual inspections (vms.maintenace.searchMaintenaceMaintain), maintenance due by type
 * (vms.maintain.searchMaintain), tyre photos (vms.tyrechange.uploadSave) and advert photos
 * (vms.vehicleAd.*). The forms upload their photos through file.upload (FileArea) first and ask
 * for their ids with system.idcenter.get (VManagerOneArea).
 *
 * <p>Reads "users", "employees", "departments", "vehicles", "oilDepots", "icCards", "files"; keeps
 * "oilTrips" {id, documentCode, plateNumber, vehicleId, oilPreSeal, oilSeal, oilPerson, recorder,
 * recordTime, dataSource, uploader, photoFlag ("1" once its ticket is in: the scan lookup then
 * offers a new trip instead of correcting this one)}, "externalOilTrips" {id, documentCode, depotCode,
 * branchName, plateNumber, vehicleId, oilLitre, oilPrice, oilAmount, oiler, oilTime, dataSource,
 * uploader, photoFlag}, "oilDepotPurchases" {id, documentCode, branchCode, branchName, buyTime,
 * unitType, density, buyLitre, buyTon, stockLitre, buyCompany, incharge, inchargeDepartment,
 * photoFlag}, "repairs" {id, maintenaceCode, applyCode, plateNumber, vehicleId, maintenaceType
 * ("20" repair for the app's requests), maintenaceOption, maintenaceContent, submitter(Id),
 * creationDate, entranceTime, leaveTime, handleStatus (0 new, 20 in the workshop, 30 out),
 * manager, company (workshop, "" until one is chosen), followTime1..3, follower1..3,
 * followRemark1..3}, "yearChecks", "maintains" {.., maintainType, maintainStandardKm,
 * maintainSurplusKm, maintainTime}, "tyreChanges" and "adverts" {id, plateNumber, vehicleId,
 * loadTime, loader(Id), photoType, remark}. Times are stored as the seed has them (text or millis)
 * and answered in the type each bean reads.
 */
public final class VManagerTwoArea extends Area {

    private static final String OIL_TRIP_IMG = "vms_oil_trip_img_code";
    private static final String EXTERNAL_OIL_IMG = "vms_oil_trip_external_code";
    private static final String OIL_DEPOT_IMG = "vms_oil_depot_kye_img_code";

    public VManagerTwoArea() {
        on("vms.oiltrip.uploadOilTrip", this::oilTripSave);
        on("vms.oiltrip.uploadOilTicket", this::oilTripTicket);
        on("vms.oiltrip.uploadTicketByOilSeal", this::oilTripBySeal);
        on("vms.oiltrip.external.getByPlateNumberOrCardCode", this::externalLookup);
        on("vms.oiltrip.external.uploadOilTripExternal", this::externalSave);
        on("vms.oiltrip.external.updatePhotoFlag", this::externalPhotoFlag);
        on("vms.oildepot.kye.uploadOilDepotKye", this::depotSave);
        on("vms.oildepot.kye.updatePhotoFlag", this::depotPhotoFlag);
        on("vms.oildepot.kye.search", this::depotSearch);
        on("vms.maintenace.uploadByApp", this::repairSave);
        on("vms.maintenace.get", this::repairGet);
        on("vms.maintenace.updateByMaintenaceCode", this::repairInOut);
        on("vms.maintenace.search", this::repairSearch);
        on("vms.maintenace.searchMaintenaceMaintain", this::yearCheckSearch);
        on("vms.maintain.searchMaintain", this::maintainSearch);
        on("vms.tyrechange.uploadSave", this::tyreSave);
        on("vms.vehicleAd.save", this::advertSave);
        on("vms.vehicleAd.search", this::advertSearch);
    }

    // ------------------------------------------------------------------ fuel-trip seals

    /**
     * {uploadType ("0" new, "1" correction), plateNumber, oilPerson, oilPreSeal, oilSeal, recorder,
     * recordTime, dataSource, uploader, documentCode}: a new seal record, or (type 1) the record of
     * documentCode with its new seal. data = the record's id, under which its photos go.
     */
    private Reply oilTripSave(Call c) {
        JSONObject user = c.user();
        String seal = c.require("oilSeal").trim();
        JSONObject vehicle = Records.requireVehicle(c.store(), null, c.require("plateNumber"));
        String documentCode = c.str("documentCode", "").trim();
        JSONObject trip;
        if ("1".equals(c.str("uploadType")) && !documentCode.isEmpty()) {
            trip = c.store().find("oilTrips", "documentCode", documentCode);
            if (trip == null) {
                throw new Refusal(Reply.FAIL, "no fuel record " + documentCode);
            }
        } else {
            trip = new JSONObject(true);
            trip.put("documentCode", Records.nextCode(c.store(), "oilTrips", "documentCode", "OT", Records.now()));
            trip.put("oilPreSeal", c.str("oilPreSeal"));
            trip.put("photoFlag", "0");
            c.store().insert("oilTrips", trip);
        }
        trip.put("plateNumber", vehicle.getString("plateNumber"));
        trip.put("vehicleId", vehicle.getString("id"));
        trip.put("oilSeal", seal);
        trip.put("oilPerson", c.str("oilPerson"));
        trip.put("recorder", c.str("recorder", user.getString("userName")));
        trip.put("recordTime", c.str("recordTime", Records.format(Records.now(), Records.YMDHMS)));
        trip.put("dataSource", c.str("dataSource"));
        trip.put("uploader", c.str("uploader", user.getString("userName")));
        trip.put("uploaderId", user.getString("employeeId"));
        return Reply.ok(trip.getString("id"), "fuel record saved");
    }

    /** {id, dataSource, uploader}: marks the record's ticket photos as uploaded (they must be there). */
    private Reply oilTripTicket(Call c) {
        JSONObject trip = photosIn(c, "oilTrips", OIL_TRIP_IMG);
        trip.put("ticketUploader", c.str("uploader"));
        trip.put("ticketTime", Records.format(Records.now(), Records.YMDHMS));
        return Reply.ok(trip.getString("id"), "ticket uploaded");
    }

    /** {oilSeal}: the id of the latest record with that seal, to attach photos to it. */
    private Reply oilTripBySeal(Call c) {
        c.session();
        String seal = c.require("oilSeal").trim();
        JSONObject last = latest(c.store().where("oilTrips", t -> seal.equalsIgnoreCase(t.getString("oilSeal"))), "recordTime");
        if (last == null) {
            throw new Refusal(Reply.FAIL, "no fuel record has the seal " + seal);
        }
        return Reply.ok(last.getString("id"));
    }

    // ------------------------------------------------------------------ external refuelling

    /**
     * {icCardCode, plateNumber, uploadTicketFlag}: the vehicle of the IC card (or the plate) as
     * ExternalOilImproveInfo {id, plateNumber}; with flag "Y" the id is that of its latest external
     * refuelling still waiting for its ticket. data null when there is none.
     */
    private Reply externalLookup(Call c) {
        c.session();
        String card = c.str("icCardCode", "").trim();
        String plate = c.str("plateNumber", "").trim();
        if (!card.isEmpty()) {
            JSONObject ic = c.store().find("icCards", "cardCode", card);
            plate = ic == null ? "" : ic.getString("plateNumber");
        }
        JSONObject vehicle = plate == null || plate.isEmpty() ? null : Records.vehicle(c.store(), null, plate);
        if (vehicle == null) {
            return Reply.ok(null, "no vehicle found");
        }
        String plateNumber = vehicle.getString("plateNumber");
        JSONObject out = new JSONObject(true);
        out.put("plateNumber", plateNumber);
        if ("Y".equalsIgnoreCase(c.str("uploadTicketFlag"))) {
            JSONObject open = latest(c.store().where("externalOilTrips",
                    t -> plateNumber.equals(t.getString("plateNumber")) && !"1".equals(t.getString("photoFlag"))), "oilTime");
            if (open == null) {
                return Reply.ok(null, "the vehicle has no refuelling waiting for its ticket");
            }
            out.put("id", open.getString("id"));
        } else {
            out.put("id", vehicle.getString("id"));
        }
        return Reply.ok(out);
    }

    /**
     * {depotCode, plateNumber, oilLitre, oilTime, dataSource} (or the older {.., oilPrice,
     * oilAmount, oiler}): a refuelling at an outside station. data = its id.
     */
    private Reply externalSave(Call c) {
        JSONObject user = c.user();
        JSONObject depot = requireDepot(c.store(), c.require("depotCode"));
        JSONObject vehicle = Records.requireVehicle(c.store(), null, c.require("plateNumber"));
        Double litres = Records.parseNumber(c.require("oilLitre"), "oilLitre");
        long now = Records.now();
        Long time = Records.millis(c.body().get("oilTime"));
        JSONObject t = new JSONObject(true);
        t.put("documentCode", Records.nextCode(c.store(), "externalOilTrips", "documentCode", "EO", now));
        t.put("depotCode", depot.getString("branchCode"));
        t.put("branchName", depot.getString("branchName"));
        t.put("plateNumber", vehicle.getString("plateNumber"));
        t.put("vehicleId", vehicle.getString("id"));
        t.put("oilLitre", litres);
        t.put("oilPrice", Records.parseNumber(c.str("oilPrice"), "oilPrice"));
        t.put("oilAmount", Records.parseNumber(c.str("oilAmount"), "oilAmount"));
        t.put("oiler", c.str("oiler"));
        t.put("oilTime", Records.format(time == null ? now : time, Records.YMDHMS));
        t.put("dataSource", c.str("dataSource"));
        t.put("uploader", user.getString("userName"));
        t.put("uploaderId", user.getString("employeeId"));
        t.put("photoFlag", "0");
        c.store().insert("externalOilTrips", t);
        return Reply.ok(t.getString("id"), "refuelling saved");
    }

    /** {id}: marks the refuelling's ticket photos as uploaded (they must be there). */
    private Reply externalPhotoFlag(Call c) {
        return Reply.ok(photosIn(c, "externalOilTrips", EXTERNAL_OIL_IMG).getString("id"), "ticket uploaded");
    }

    // ------------------------------------------------------------------ oil depot

    /**
     * {branchCode, buyTime, unitType ("10" litres, "20" tonnes), density, buyLitre, buyTon,
     * buyCompany, incharge}: a stock-in at the depot; the depot's stock grows by the litres bought
     * (tonnes turned into litres by the density). data = its id.
     */
    private Reply depotSave(Call c) {
        JSONObject user = c.user();
        JSONObject depot = requireDepot(c.store(), c.require("branchCode"));
        String unit = c.require("unitType");
        Double density = Records.parseNumber(c.require("density"), "density");
        Double litre = Records.parseNumber(c.str("buyLitre"), "buyLitre");
        Double ton = Records.parseNumber(c.str("buyTon"), "buyTon");
        double added;
        if ("20".equals(unit)) {
            if (ton == null || density == null || density <= 0) {
                throw new Refusal(Reply.FAIL, "buyTon and a positive density are required");
            }
            added = ton * 1000 / density;
        } else {
            if (litre == null) {
                throw new Refusal(Reply.FAIL, "buyLitre is required");
            }
            added = litre;
        }
        String code = depot.getString("branchCode");
        JSONObject last = latest(c.store().where("oilDepotPurchases", p -> code.equals(p.getString("branchCode"))), "buyTime");
        double stock = last == null || last.getDouble("stockLitre") == null ? 0 : last.getDouble("stockLitre");
        long now = Records.now();
        Long bought = Records.millis(c.body().get("buyTime"));
        JSONObject employee = c.store().employeeOf(user);
        JSONObject p = new JSONObject(true);
        p.put("documentCode", Records.nextCode(c.store(), "oilDepotPurchases", "documentCode", "OD", now));
        p.put("branchCode", code);
        p.put("branchName", depot.getString("branchName"));
        p.put("buyTime", Records.format(bought == null ? now : bought, Records.YMDHMS));
        p.put("unitType", unit);
        p.put("buyLitre", litre);
        p.put("buyTon", ton);
        p.put("density", density);
        p.put("stockLitre", Math.round((stock + added) * 100) / 100.0);
        p.put("buyCompany", c.str("buyCompany"));
        p.put("incharge", c.str("incharge"));
        p.put("inchargeDepartment", employee == null ? null : employee.getString("department"));
        p.put("createdBy", user.getString("userName"));
        p.put("creationDate", Records.format(now, Records.YMDHMS));
        p.put("photoFlag", "0");
        c.store().insert("oilDepotPurchases", p);
        return Reply.ok(p.getString("id"), "stock-in saved");
    }

    /** {id}: marks the stock-in's photos as uploaded (they must be there). */
    private Reply depotPhotoFlag(Call c) {
        return Reply.ok(photosIn(c, "oilDepotPurchases", OIL_DEPOT_IMG).getString("id"), "photos recorded");
    }

    /** {page (from 1), pageSize, generic.vos, orderByClauses}: KyOilInfoJson; buyTime as millis. */
    private Reply depotSearch(Call c) {
        return Records.searchPage(c, "oilDepotPurchases", p -> {
            JSONObject o = Records.omit(p);
            o.put("buyTime", Records.millisOrZero(p.get("buyTime")));
            o.put("creationDate", Records.millisOrZero(p.get("creationDate")));
            o.put("buyLitre", text(p.get("buyLitre")));
            o.put("buyTon", text(p.get("buyTon")));
            o.put("stockLitre", text(p.get("stockLitre")));
            return o;
        });
    }

    // ------------------------------------------------------------------ repairs

    /**
     * {id (from system.idcenter.get), submitterId, submitter, vehicleId, plateNumber,
     * maintenaceContent, maintenaceOption, applyCode?}: a repair request; it gets a work-order
     * number and waits for the vehicle to enter the workshop. data = its id.
     */
    private Reply repairSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        if (c.store().find("repairs", "id", id) != null) {
            throw new Refusal(Reply.FAIL, "repair " + id + " already exists");
        }
        JSONObject vehicle = Records.requireVehicle(c.store(), c.str("vehicleId"), c.require("plateNumber"));
        long now = Records.now();
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("maintenaceCode", Records.nextCode(c.store(), "repairs", "maintenaceCode", "MT", now));
        r.put("applyCode", c.str("applyCode"));
        r.put("plateNumber", vehicle.getString("plateNumber"));
        r.put("vehicleId", vehicle.getString("id"));
        r.put("vehicleType", vehicle.get("vehicleType"));
        r.put("maintenaceType", "20");
        r.put("maintenaceOption", c.require("maintenaceOption"));
        r.put("maintenaceContent", c.require("maintenaceContent"));
        r.put("submitter", c.str("submitter", user.getString("userName")));
        r.put("submitterId", c.str("submitterId", user.getString("employeeId")));
        r.put("creationDate", Records.format(now, Records.YMDHMS));
        r.put("entranceTime", null);
        r.put("leaveTime", null);
        r.put("handleStatus", 0);
        r.put("manager", Records.managerOf(c.store(), vehicle.getString("departmentId")));
        r.put("company", "");
        c.store().insert("repairs", r);
        return Reply.ok(id, "repair request saved");
    }

    /** {maintenaceCode}: the work order as RepairCarInfo (times as millis text); -2 when unknown. */
    private Reply repairGet(Call c) {
        c.session();
        String code = c.require("maintenaceCode").trim();
        JSONObject r = c.store().find("repairs", "maintenaceCode", code);
        if (r == null) {
            return Reply.noData("no repair order " + code);
        }
        JSONObject o = Records.pick(r, "id", "vehicleId", "plateNumber", "maintenaceCode");
        o.put("entranceTime", millisText(r.get("entranceTime")));
        o.put("leaveTime", millisText(r.get("leaveTime")));
        o.put("handleStatus", r.getIntValue("handleStatus"));
        return Reply.ok(o);
    }

    /**
     * {maintenaceCode}: the vehicle enters the workshop (first call) or leaves it (second call);
     * refused once it has left. data = the entry or exit time as millis text.
     */
    private Reply repairInOut(Call c) {
        c.session();
        String code = c.require("maintenaceCode").trim();
        JSONObject r = c.store().find("repairs", "maintenaceCode", code);
        if (r == null) {
            throw new Refusal(Reply.FAIL, "no repair order " + code);
        }
        long now = Records.now();
        if (Records.millis(r.get("leaveTime")) != null || r.getIntValue("handleStatus") == 10) {
            throw new Refusal(Reply.FAIL, "repair order " + code + " has already left the workshop");
        }
        if (Records.millis(r.get("entranceTime")) == null) {
            r.put("entranceTime", now);
            r.put("handleStatus", 20);
        } else {
            r.put("leaveTime", now);
            r.put("handleStatus", 30);
        }
        return Reply.ok(String.valueOf(now));
    }

    /** {page (from 1), pageSize, generic.vos, orderByClauses}: RepairQueryInfoJson. */
    private Reply repairSearch(Call c) {
        return Records.searchPage(c, "repairs", r -> {
            JSONObject o = Records.omit(r, "manager", "company");
            vehicleFields(c.store(), o, r.getString("vehicleId"));
            o.put("creationDate", Records.millisOrZero(r.get("creationDate")));
            o.put("entranceTime", Records.millisOrZero(r.get("entranceTime")));
            o.put("leaveTime", Records.millisOrZero(r.get("leaveTime")));
            o.put("maintenaceTime", Records.millisOrZero(r.get("maintenaceTime") != null ? r.get("maintenaceTime") : r.get("entranceTime")));
            for (int i = 1; i <= 3; i++) {
                o.put("followTime" + i, millisText(r.get("followTime" + i)));
            }
            o.put("managementLeader", r.getString("manager"));
            o.put("maintenaceCompany", r.getString("company"));
            o.put("handleStatus", text(r.get("handleStatus")));
            return o;
        });
    }

    // ------------------------------------------------------------------ inspections, maintenance

    /** {page, pageSize, generic.vos (yearlyCheckTime contains "yyyy-MM", plate)}: YearCheckInfoJson. */
    private Reply yearCheckSearch(Call c) {
        return Records.searchPage(c, "yearChecks", y -> {
            JSONObject o = Records.omit(y);
            vehicleFields(c.store(), o, y.getString("vehicleId"));
            for (String t : new String[]{"yearlyCheckTime", "synthesisCheckTime", "quarterCheckTime", "yearlyRemindTime"}) {
                o.put(t, Records.millisOrZero(y.get(t)));
            }
            o.put("creationDate", millisText(y.get("creationDate")));
            o.put("auditTime", millisText(y.get("auditTime")));
            return o;
        });
    }

    /** {page, pageSize, generic.vos (maintainType, plate, maintainTime)}: ChaoBaoInfoJson. */
    private Reply maintainSearch(Call c) {
        return Records.searchPage(c, "maintains", m -> {
            JSONObject o = Records.omit(m);
            vehicleFields(c.store(), o, m.getString("vehicleId"));
            o.put("maintainType", text(m.get("maintainType")));
            o.put("maintainStandardKm", text(m.get("maintainStandardKm")));
            o.put("maintainSurplusKm", text(m.get("maintainSurplusKm")));
            o.put("maintainKm", text(m.get("maintainKm")));
            o.put("maintainTime", Records.millisOrZero(m.get("maintainTime")));
            o.put("creationDate", Records.millisOrZero(m.get("creationDate")));
            return o;
        });
    }

    // ------------------------------------------------------------------ tyres, adverts

    /** {id (its photos' bizId), plateNumber, uploader, uploaderId}: a tyre change. data = its id. */
    private Reply tyreSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        if (c.store().find("tyreChanges", "id", id) != null) {
            throw new Refusal(Reply.FAIL, "tyre change " + id + " already exists");
        }
        JSONObject vehicle = Records.requireVehicle(c.store(), null, c.require("plateNumber"));
        JSONObject t = new JSONObject(true);
        t.put("id", id);
        t.put("plateNumber", vehicle.getString("plateNumber"));
        t.put("vehicleId", vehicle.getString("id"));
        t.put("uploader", c.str("uploader", user.getString("userName")));
        t.put("uploaderId", c.str("uploaderId", user.getString("employeeId")));
        t.put("uploadTime", Records.format(Records.now(), Records.YMDHMS));
        c.store().insert("tyreChanges", t);
        return Reply.ok(id, "tyre change saved");
    }

    /**
     * {id (its photos' bizId), plateNumber, loaderId, loader, remark, photoType}: an advert photo
     * record of the vehicle. data = its id.
     */
    private Reply advertSave(Call c) {
        JSONObject user = c.user();
        String id = c.require("id");
        if (c.store().find("adverts", "id", id) != null) {
            throw new Refusal(Reply.FAIL, "advert record " + id + " already exists");
        }
        JSONObject vehicle = Records.requireVehicle(c.store(), null, c.require("plateNumber"));
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("plateNumber", vehicle.getString("plateNumber"));
        a.put("vehicleId", vehicle.getString("id"));
        a.put("loadTime", Records.format(Records.now(), Records.YMDHMS));
        a.put("loader", c.str("loader", user.getString("userName")));
        a.put("loaderId", c.str("loaderId", user.getString("employeeId")));
        a.put("useNetwork", vehicle.getString("useNetwork"));
        a.put("regionCode", Records.regionOf(c.store(), vehicle.getString("departmentId")));
        a.put("managementLeader", Records.managerOf(c.store(), vehicle.getString("departmentId")));
        a.put("photoType", c.require("photoType"));
        a.put("remark", c.str("remark"));
        c.store().insert("adverts", a);
        return Reply.ok(id, "advert photos saved");
    }

    /** {page, pageSize, generic.vos (loadTime month, plate)}: AdvertInfoJson; loadTime as millis. */
    private Reply advertSearch(Call c) {
        return Records.searchPage(c, "adverts", a -> {
            JSONObject o = Records.omit(a, "regionCode");
            o.put("loadTime", Records.millisOrZero(a.get("loadTime")));
            o.put("region", a.getIntValue("regionCode"));
            return o;
        });
    }

    // ------------------------------------------------------------------ helpers

    /** The vehicle's picture and site fields the list beans read, as text. */
    private static void vehicleFields(Store store, JSONObject out, String vehicleId) {
        JSONObject v = Records.vehicle(store, vehicleId, out.getString("plateNumber"));
        if (v == null) {
            return;
        }
        out.put("vehicleType", text(v.get("vehicleType")));
        out.put("vehicleAttribute", v.getString("vehicleAttribute"));
        out.put("containerLength", v.getString("containerLength"));
        out.put("tailboardFlag", text(v.get("tailboardFlag")));
        out.put("useNetwork", v.getString("useNetwork"));
        JSONObject dept = store.find("departments", "id", v.getString("departmentId"));
        JSONObject parent = dept == null ? null : store.find("departments", "id", dept.getString("parentId"));
        out.put("managementNetwork", parent != null ? parent.getString("deptName") : dept == null ? null : dept.getString("deptName"));
        out.put("region", Records.regionOf(store, v.getString("departmentId")));
    }

    private static JSONObject requireDepot(Store store, String code) {
        JSONObject d = store.find("oilDepots", "branchCode", code.trim());
        if (d == null) {
            throw new Refusal(Reply.FAIL, "no oil depot or station " + code);
        }
        return d;
    }

    private static JSONObject requireRecord(Store store, String collection, String id) {
        JSONObject r = store.find(collection, "id", id.trim());
        if (r == null) {
            throw new Refusal(Reply.FAIL, "no record " + id);
        }
        return r;
    }

    /**
     * {id}: the record of the collection with that id, its photos (bizCode, bizId = the id) marked
     * as uploaded (photoFlag "1"); refused when no photo has been uploaded for it.
     */
    private static JSONObject photosIn(Call c, String collection, String bizCode) {
        c.session();
        JSONObject r = requireRecord(c.store(), collection, c.require("id"));
        if (FileArea.filesOf(c.store(), bizCode, r.getString("id")).isEmpty()) {
            throw new Refusal(Reply.FAIL, "no photo has been uploaded for record " + r.getString("id"));
        }
        r.put("photoFlag", "1");
        return r;
    }

    /** The record with the latest time in the field; null for none. */
    private static JSONObject latest(List<JSONObject> records, String timeField) {
        JSONObject best = null;
        for (JSONObject r : records) {
            if (best == null || Records.compare(Records.millis(r.get(timeField)), Records.millis(best.get(timeField))) > 0) {
                best = r;
            }
        }
        return best;
    }

    /** A time as its millis in text (what the String time fields read); null when there is none. */
    private static String millisText(Object v) {
        Long ms = Records.millis(v);
        return ms == null ? null : String.valueOf(ms);
    }

    /** A value as text; whole numbers without ".0"; null stays null. */
    private static String text(Object v) {
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }
}
