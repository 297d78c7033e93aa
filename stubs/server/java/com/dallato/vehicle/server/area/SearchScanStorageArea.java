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
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The search picker (ui/search), the scan-code lookups (ui/checkcode) and the parts order-out
 * (ui/kycarstorage), and the employee lookup (hr.remoteEmployee.list) they and the driver pickers
 * share. Reads "users", "employees", "departments", "vehicles", "oilDepots", "repairs", "oilTrips",
 * "vehicleDispatches"; its own data: "oilProviders" {depotCode, depotName}, "storageOrders"
 * {id, applyNumber, applyStatus, outWarehouseId, applicant..., lines: [{materialId, materialCode,
 * materialName, applyCount}]}, "storageBarcodes" {barcode, materialId, batchCode, positionCode,
 * warehouseId, unitPrice, count}; writes "storageOutRecords".
 */
public final class SearchScanStorageArea extends Area {

    public SearchScanStorageArea() {
        on("/api/vehicle/getDepartmentListByUserId", this::userSites);
        on("vms.vehicle.listByPlateNumber", this::vehiclesByPlate);
        on("vms.oildepot.branch.list", this::oilDepots);
        on("vms.oildepot.findOilDepotByICCard", this::oilProviderByCard);
        on("vms.maintenace.getByPlateNumber", this::openRepairByPlate);
        on("vms.oiltrip.getOilTripByPlateNumber", this::lastOilTrips);
        on("vms.vehicledispatch.getLastVehicleDispatch", this::lastDispatch);
        on("vms.storage.outStoreDetail.get", this::storageOrder);
        on("vms.storage.outStoreDetail.list", this::storageOrderLines);
        on("vms.storage.outStoreDetail.getBarcode", this::barcode);
        on("vms.storage.outMaterialApply.materialOut", this::materialOut);
        on("hr.remoteEmployee.list", this::employees);
    }

    // ------------------------------------------------------------------ people

    /**
     * {nameOrNumber}: the employees whose number is the text (any case) or whose name contains
     * it, exact numbers first, as EmployeeInfo (parts picker, scan type 7, driver pickers).
     */
    private Reply employees(Call c) {
        c.session();
        String key = c.str("nameOrNumber", "").trim();
        List<JSONObject> exact = new ArrayList<>();
        List<JSONObject> byName = new ArrayList<>();
        for (JSONObject e : c.store().list("employees")) {
            if (key.equalsIgnoreCase(e.getString("employeeNumber"))) {
                exact.add(e);
            } else if (!key.isEmpty() && String.valueOf(e.getString("name")).contains(key)) {
                byName.add(e);
            }
        }
        exact.addAll(byName);
        JSONArray out = new JSONArray();
        for (JSONObject e : exact) {
            out.add(Records.pick(e, "id", "name", "employeeNumber", "mobile", "departmentId", "department", "duty", "employeeArea"));
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ search

    /**
     * {id (the user's)}: the sites the user may see, as SiteInfo {nodeId, deptName, parentId}: the
     * user's own departments and the departments under them (a two-level tree).
     */
    private Reply userSites(Call c) {
        JSONObject me = c.user();
        String id = c.str("id");
        JSONObject user = id == null || id.trim().isEmpty() ? me : c.store().userById(id.trim());
        if (user == null) {
            throw new Refusal(Reply.FAIL, "unknown user: " + id);
        }
        Set<String> own = new LinkedHashSet<>(strings(user.get("departmentIds")));
        JSONArray out = new JSONArray();
        for (JSONObject d : c.store().list("departments")) {
            String deptId = d.getString("id");
            if (own.contains(deptId) || own.contains(d.getString("parentId"))) {
                JSONObject s = new JSONObject(true);
                s.put("nodeId", d.getString("nodeId") != null ? d.getString("nodeId") : deptId);
                s.put("deptName", d.getString("deptName"));
                s.put("parentId", d.getString("parentId"));
                out.add(s);
            }
        }
        return Reply.ok(out);
    }

    /**
     * {plateNumber} (search picker) or {outVehicleNumber} (scanned plate): the vehicles whose
     * plate contains the text, an exact match first, as PlatNumInfo and the map the scan reads
     * (plateNumber, id, vehicleAttribute).
     */
    private Reply vehiclesByPlate(Call c) {
        c.session();
        String key = c.str("plateNumber");
        if (key == null) {
            key = c.str("outVehicleNumber", "");
        }
        String want = key.trim().toUpperCase(Locale.ROOT);
        List<JSONObject> exact = new ArrayList<>();
        List<JSONObject> partial = new ArrayList<>();
        for (JSONObject v : c.store().list("vehicles")) {
            String plate = v.getString("plateNumber");
            if (plate == null) {
                continue;
            }
            String p = plate.toUpperCase(Locale.ROOT);
            if (p.equals(want)) {
                exact.add(v);
            } else if (p.contains(want)) {
                partial.add(v);
            }
        }
        partial.sort((a, b) -> a.getString("plateNumber").compareTo(b.getString("plateNumber")));
        exact.addAll(partial);
        JSONArray out = new JSONArray();
        for (JSONObject v : exact) {
            JSONObject o = Records.pick(v, "id", "vmsId", "plateNumber", "deviceMobile", "vehicleAttribute",
                    "vehicleType", "departmentId", "useNetwork", "useStatus");
            o.put("vehicleId", v.getString("id"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ scan lookups

    /** {branchName} (search: name contains) or {branchCode} (scan: code equals): OilCodeInfo list. */
    private Reply oilDepots(Call c) {
        c.session();
        String name = c.str("branchName");
        String code = c.str("branchCode");
        JSONArray out = new JSONArray();
        for (JSONObject d : c.store().list("oilDepots")) {
            boolean match;
            if (code != null) {
                match = code.trim().equalsIgnoreCase(d.getString("branchCode"));
            } else {
                String n = name == null ? "" : name.trim();
                match = String.valueOf(d.getString("branchName")).contains(n);
            }
            if (match) {
                out.add(Records.pick(d, "branchCode", "branchName", "address"));
            }
        }
        return Reply.ok(out);
    }

    /** {depotCode} (the supplier's card): OilProviderInfo {depotCode, depotName}; -2 when unknown. */
    private Reply oilProviderByCard(Call c) {
        c.session();
        String code = c.require("depotCode").trim();
        JSONObject p = c.store().find("oilProviders", "depotCode", code);
        if (p == null) {
            return Reply.noData("no oil supplier has the card " + code);
        }
        return Reply.ok(Records.pick(p, "depotCode", "depotName"));
    }

    /**
     * {plateNumber}: the vehicle's repair that is still open (not left the workshop), newest
     * first, as RepairCarInfo; data null when the vehicle has none.
     */
    private Reply openRepairByPlate(Call c) {
        c.session();
        String plate = c.require("plateNumber").trim();
        JSONObject best = null;
        for (JSONObject r : c.store().where("repairs", r -> plate.equals(r.getString("plateNumber")))) {
            if (r.get("leaveTime") != null && !String.valueOf(r.get("leaveTime")).isEmpty()) {
                continue;
            }
            if (best == null || Records.compare(Records.millis(r.get("creationDate")), Records.millis(best.get("creationDate"))) > 0) {
                best = r;
            }
        }
        if (best == null) {
            return Reply.ok(null, "the vehicle has no open repair");
        }
        JSONObject o = Records.pick(best, "id", "vehicleId", "plateNumber", "maintenaceCode", "handleStatus");
        o.put("entranceTime", text(best.get("entranceTime")));
        o.put("leaveTime", text(best.get("leaveTime")));
        return Reply.ok(o);
    }

    /** {plateNumbers: [...], queryType: 1}: the latest oil trip of each plate, as OilManagerLastInfo. */
    private Reply lastOilTrips(Call c) {
        c.session();
        List<String> plates = c.strings("plateNumbers");
        JSONArray out = new JSONArray();
        for (String plate : plates) {
            JSONObject last = null;
            for (JSONObject t : c.store().where("oilTrips", t -> plate.equals(t.getString("plateNumber")))) {
                if (last == null || Records.compare(Records.millis(t.get("recordTime")), Records.millis(last.get("recordTime"))) > 0) {
                    last = t;
                }
            }
            if (last != null) {
                JSONObject o = Records.pick(last);
                for (Map.Entry<String, Object> e : o.entrySet()) {
                    e.setValue(text(e.getValue()));
                }
                // A trip whose ticket is in (photoFlag "1", VManagerTwoArea) is closed: without its
                // documentCode the app starts a new trip whose previous seal is this oilSeal.
                if ("1".equals(o.get("photoFlag"))) {
                    o.remove("documentCode");
                }
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /**
     * {plateNumber}: the vehicle's latest dispatch record as SwipeInfo (times as millis); an empty
     * record (no plate) when the vehicle has none, which the app reads as "no open dispatch".
     */
    private Reply lastDispatch(Call c) {
        c.session();
        String plate = c.require("plateNumber").trim();
        JSONObject last = null;
        for (JSONObject d : c.store().where("vehicleDispatches", d -> plate.equals(d.getString("plateNumber")))) {
            if (last == null || Records.compare(Records.millis(d.get("startTime")), Records.millis(last.get("startTime"))) > 0) {
                last = d;
            }
        }
        JSONObject o = new JSONObject(true);
        if (last != null) {
            o.putAll(last);
            for (String t : new String[]{"startTime", "returnTime", "creationDate"}) {
                Long ms = Records.millis(last.get(t));
                o.put(t, ms == null ? 0L : ms);
            }
            o.put("vehicleId", last.getString("vehicleId"));
        }
        return Reply.ok(o);
    }

    // ------------------------------------------------------------------ parts order-out

    /** {applyNumber}: the order as AutoPartSaleInfo (lines left out); data null when unknown. */
    private Reply storageOrder(Call c) {
        c.session();
        JSONObject order = c.store().find("storageOrders", "applyNumber", c.require("applyNumber").trim());
        if (order == null) {
            return Reply.ok(null, "the order does not exist");
        }
        return Reply.ok(orderJson(order));
    }

    /** {applyNumber, page (from 1), pageSize}: the order's material lines as AutoPartOutInfo. */
    private Reply storageOrderLines(Call c) {
        c.session();
        JSONObject order = c.store().find("storageOrders", "applyNumber", c.require("applyNumber").trim());
        if (order == null) {
            return Reply.ok(new JSONArray(), "the order does not exist");
        }
        List<Object> all = new ArrayList<>();
        for (JSONObject line : lines(order)) {
            JSONObject o = Records.pick(line, "materialId", "materialCode", "materialName", "applyCount");
            o.put("outWarehouseId", order.getString("outWarehouseId"));
            all.add(o);
        }
        JSONObject page = Records.page(all, c.intVal("page", 1), c.intVal("pageSize", 20), 1);
        return Reply.ok(page.getJSONArray("rows"));
    }

    /**
     * {barcode}: the stock behind a barcode as WLInfoScanerBarResult: applyCount = what is left
     * of this batch, totalCount = what is left of the material in that warehouse.
     */
    private Reply barcode(Call c) {
        c.session();
        String code = c.require("barcode").trim();
        JSONObject b = c.store().find("storageBarcodes", "barcode", code);
        if (b == null) {
            return Reply.noData("unknown barcode: " + code);
        }
        int total = 0;
        for (JSONObject o : c.store().list("storageBarcodes")) {
            if (b.getString("materialId").equals(o.getString("materialId"))
                    && String.valueOf(b.getString("warehouseId")).equals(o.getString("warehouseId"))) {
                total += o.getIntValue("count");
            }
        }
        JSONObject o = Records.pick(b, "barcode", "materialId", "batchCode", "positionCode", "warehouseId", "unitPrice");
        if (o.getString("positionCode") == null) {
            o.put("positionCode", "");
        }
        o.put("applyCount", b.getIntValue("count"));
        o.put("totalCount", total);
        return Reply.ok(o);
    }

    /**
     * {id, applyNumber, useManId, useManNumber, useManName, useManDept, fetchStyle, employeeArea,
     * materialRepairToolList: [{barcode, batchCode, applyCount, materialId, positionCode,
     * warehouseId, unitPrice}], fetchExpressNumber?, expressCompanyName?, expressCompanyCode?}:
     * issues the whole order: every line must be covered exactly, every barcode must hold the
     * stock in the order's warehouse. Takes the stock off the barcodes, marks the order issued
     * and keeps the record.
     */
    private Reply materialOut(Call c) {
        JSONObject operator = c.user();
        String applyNumber = c.str("applyNumber");
        JSONObject order = c.store().find("storageOrders", "id", c.str("id"));
        if (order == null && applyNumber != null) {
            order = c.store().find("storageOrders", "applyNumber", applyNumber.trim());
        }
        if (order == null) {
            throw new Refusal(Reply.FAIL, "the order does not exist");
        }
        if (finished(order)) {
            throw new Refusal(Reply.FAIL, "order " + order.getString("applyNumber") + " has already been issued");
        }
        String useManId = c.require("useManId");
        JSONArray items = c.body().getJSONArray("materialRepairToolList");
        if (items == null || items.isEmpty()) {
            throw new Refusal(Reply.FAIL, "materialRepairToolList is empty");
        }
        String warehouse = order.getString("outWarehouseId");
        Map<String, Integer> needed = new HashMap<>();
        for (JSONObject line : lines(order)) {
            needed.merge(line.getString("materialId"), line.getIntValue("applyCount"), Integer::sum);
        }
        Map<String, Integer> taken = new HashMap<>();
        Map<JSONObject, Integer> fromBarcode = new HashMap<>();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            String code = item.getString("barcode");
            JSONObject b = c.store().find("storageBarcodes", "barcode", code);
            if (b == null) {
                throw new Refusal(Reply.FAIL, "unknown barcode: " + code);
            }
            String material = b.getString("materialId");
            if (!needed.containsKey(material)) {
                throw new Refusal(Reply.FAIL, "material " + material + " is not on the order");
            }
            if (warehouse != null && !warehouse.equals(b.getString("warehouseId"))) {
                throw new Refusal(Reply.FAIL, "barcode " + code + " is not in the order's warehouse");
            }
            int n = item.getIntValue("applyCount");
            if (n <= 0) {
                throw new Refusal(Reply.FAIL, "the quantity of barcode " + code + " must be positive");
            }
            int already = fromBarcode.containsKey(b) ? fromBarcode.get(b) : 0;
            if (already + n > b.getIntValue("count")) {
                throw new Refusal(Reply.FAIL, "barcode " + code + " holds only " + b.getIntValue("count"));
            }
            fromBarcode.put(b, already + n);
            taken.merge(material, n, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : needed.entrySet()) {
            int got = taken.containsKey(e.getKey()) ? taken.get(e.getKey()) : 0;
            if (got != e.getValue()) {
                throw new Refusal(Reply.FAIL, "material " + e.getKey() + " needs " + e.getValue() + ", got " + got);
            }
        }
        for (Map.Entry<JSONObject, Integer> e : fromBarcode.entrySet()) {
            e.getKey().put("count", e.getKey().getIntValue("count") - e.getValue());
        }
        String number = order.getString("applyNumber");
        order.put("applyStatus", number.startsWith("DB") ? "70" : "40");
        order.put("getuId", useManId);
        order.put("getuCode", c.str("useManNumber"));
        order.put("getuName", c.str("useManName"));
        order.put("getuPart", c.str("useManDept"));
        order.put("getWaysType", c.intVal("fetchStyle", 20));
        order.put("fetchExpressNumber", c.str("fetchExpressNumber"));
        JSONObject record = new JSONObject(true);
        record.put("orderId", order.getString("id"));
        record.put("applyNumber", number);
        record.put("useManId", useManId);
        record.put("useManNumber", c.str("useManNumber"));
        record.put("useManName", c.str("useManName"));
        record.put("useManDept", c.str("useManDept"));
        record.put("fetchStyle", c.intVal("fetchStyle", 20));
        record.put("employeeArea", c.str("employeeArea"));
        record.put("fetchExpressNumber", c.str("fetchExpressNumber"));
        record.put("expressCompanyName", c.str("expressCompanyName"));
        record.put("expressCompanyCode", c.str("expressCompanyCode"));
        record.put("materials", items);
        record.put("operatorId", operator.getString("id"));
        record.put("operateTime", Records.now());
        c.store().insert("storageOutRecords", record);
        return Reply.ok(record.getString("id"), "the parts have been issued");
    }

    // ------------------------------------------------------------------ helpers

    private static boolean finished(JSONObject order) {
        String status = order.getString("applyStatus");
        return order.getString("applyNumber").startsWith("DB") ? "70".equals(status) : "40".equals(status);
    }

    private static JSONObject orderJson(JSONObject order) {
        JSONObject o = Records.omit(order, "lines");
        o.put("applyTime", Records.millis(order.get("applyTime")) == null ? 0L : Records.millis(order.get("applyTime")));
        Long audit = Records.millis(order.get("auditTime"));
        o.put("auditTime", audit == null ? "" : String.valueOf(audit));
        if (o.get("getWaysType") == null) {
            o.put("getWaysType", 20);
        }
        return o;
    }

    private static List<JSONObject> lines(JSONObject order) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = order.getJSONArray("lines");
        if (a != null) {
            for (Object o : a) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null) {
            out.add(String.valueOf(v));
        }
        return out;
    }

    /** A value as the text the app's String fields read (numbers as digits, null stays null). */
    private static Object text(Object v) {
        return v == null ? null : String.valueOf(v);
    }
}
