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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * EV charging (vms.charge.*). Store: "chargeAreas" {areaCode, areaName}, "chargeStations"
 * {stationCode, stationName, areaCode, address, stationLat, stationLng, prices...}, "chargeConnectors"
 * {qrCode, pileCode, stationCode, connectorType, power, status, policyInfoList}, "chargeOrders"
 * {orderNo, userId, plateNumber, areaCode, qrCode, stationCode, stationName, equipmentCode, power,
 * startTime, endTime, totalPower, totalMoney, payMethod, soc, status, readFlag}. Order status:
 * 1 starting, 2 charging, 3 stopping, 4 finished (readFlag 0 until the user has read the result).
 * Times are epoch millis. The connector answers a start or stop command when the app asks for its
 * result; a charging order gains energy, money and battery level with the time passed (see
 * {@link #advance}) and ends by itself when the battery is full.
 */
public final class ChargeArea extends Area {

    public ChargeArea() {
        on("vms.charge.orderinfo.getCurrentOrderInfo", this::currentOrder);
        on("vms.charge.areainfo.getAreaInfoList", this::areaList);
        on("vms.charge.stationinfo.queryList", this::stationMap);
        on("vms.charge.stationinfo.getDetail", this::stationDetail);
        on("vms.charge.stationinfo.search", this::stationSearch);
        on("vms.charge.checkVehicle", this::checkVehicle);
        on("vms.charge.connectorinfo.getConnectorStatus", this::connectorStatus);
        on("vms.charge.startCharge", this::startCharge);
        on("vms.charge.startChargeResult.query", this::startResult);
        on("vms.charge.statusinfo.getStatusInfo", this::statusInfo);
        on("vms.charge.statusinfo.queryStatusInfo", this::queryStatusInfo);
        on("vms.charge.stopCharge", this::stopCharge);
        on("vms.charge.stopChargeResult.query", this::stopResult);
        on("vms.charge.orderinfo.get", this::orderDetail);
        on("vms.charge.orderinfo.readOrderStatus", this::readOrder);
        on("vms.charge.orderinfo.search", this::orderSearch);
    }

    /**
     * {userId}: CurrentOrderBean of the user's order still in progress (starting or charging) or
     * finished and not yet read; the newest one when several. data is null when there is none.
     */
    private Reply currentOrder(Call c) {
        JSONObject user = c.user();
        String userId = c.str("userId", user.getString("id"));
        JSONObject current = null;
        for (JSONObject o : c.store().list("chargeOrders")) {
            if (!userId.equals(o.getString("userId"))) {
                continue;
            }
            advance(c.store(), o, Records.now());
            int status = o.getIntValue("status");
            boolean open = status == 1 || status == 2 || (status == 4 && o.getIntValue("readFlag") == 0);
            if (open && (current == null || Records.compare(o.get("startTime"), current.get("startTime")) > 0)) {
                current = o;
            }
        }
        if (current == null) {
            return Reply.ok(null, "no charging order in progress");
        }
        return Reply.ok(Records.pick(current, "orderNo", "status", "plateNumber", "areaCode", "qrCode",
                "stationCode", "stationName", "equipmentCode", "startTime", "soc"));
    }

    // ------------------------------------------------------------------ areas and stations

    /**
     * {areaName?}: the charging areas as ChargingCityBean {areaCode, areaName}; with a name, only
     * the areas of that city ("深圳" and "深圳市" both find "深圳市").
     */
    private Reply areaList(Call c) {
        c.session();
        String name = c.str("areaName", "").trim();
        JSONArray out = new JSONArray();
        for (JSONObject a : c.store().list("chargeAreas")) {
            String areaName = a.getString("areaName");
            if (name.isEmpty() || (areaName != null && (areaName.startsWith(name) || name.startsWith(areaName)))) {
                out.add(Records.pick(a, "areaCode", "areaName"));
            }
        }
        return Reply.ok(out);
    }

    /** {areaCode, voltageFilter}: the area's stations as map points ChargingMapBean. */
    private Reply stationMap(Call c) {
        c.session();
        String areaCode = c.require("areaCode");
        String voltageFilter = c.str("voltageFilter", "-1");
        JSONArray out = new JSONArray();
        for (JSONObject s : c.store().list("chargeStations")) {
            if (areaCode.equals(s.getString("areaCode")) && voltageMatches(s, voltageFilter)) {
                out.add(Records.pick(s, "stationCode", "stationName", "stationLat", "stationLng"));
            }
        }
        return Reply.ok(out);
    }

    /** {stationCode}: ChargingDetailsBean of one station, with its free and total connectors. */
    private Reply stationDetail(Call c) {
        c.session();
        JSONObject station = c.store().find("chargeStations", "stationCode", c.require("stationCode"));
        if (station == null) {
            throw new Refusal(Reply.FAIL, "no such charging station");
        }
        return Reply.ok(stationView(c.store(), station, Records.now()));
    }

    /**
     * {page, pageSize, vo: {areaCode}, userLng, userLat, voltageFilter, dataSource, sortType?}:
     * one page of the area's stations as ChargingSiteBean {pageTotal, rows}. sortType "0" = nearest
     * first, "1" = lowest current electricity price first, none = the stations' own order.
     */
    private Reply stationSearch(Call c) {
        c.session();
        JSONObject vo = c.obj("vo");
        String areaCode = vo == null ? null : vo.getString("areaCode");
        if (areaCode == null || areaCode.trim().isEmpty()) {
            throw new Refusal(Reply.FAIL, "vo.areaCode is required");
        }
        String voltageFilter = c.str("voltageFilter", "-1");
        String dataSource = c.str("dataSource");
        final double userLat = number(c.body().get("userLat"));
        final double userLng = number(c.body().get("userLng"));
        long now = Records.now();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : c.store().list("chargeStations")) {
            if (areaCode.equals(s.getString("areaCode")) && voltageMatches(s, voltageFilter)
                    && (dataSource == null || dataSource.equals(s.getString("dataSource")))) {
                rows.add(stationView(c.store(), s, now));
            }
        }
        String sortType = c.str("sortType");
        if ("0".equals(sortType) && (userLat != 0 || userLng != 0)) {
            rows.sort(Comparator.comparingDouble(r -> distanceKm(userLat, userLng,
                    number(r.get("stationLat")), number(r.get("stationLng")))));
        } else if ("1".equals(sortType)) {
            rows.sort(Comparator.comparingDouble(r -> {
                String p = r.getString("elecPrice");
                return p == null || p.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(p);
            }));
        }
        return Reply.ok(Records.page(rows, c.intVal("page", 1), c.intVal("pageSize", 20), 1));
    }

    /** A station as the detail and list beans read it. */
    private static JSONObject stationView(Store store, JSONObject station, long now) {
        JSONObject out = Records.pick(station, "stationCode", "stationName", "address", "businessHours",
                "stationLat", "stationLng", "parkFee");
        for (String f : new String[]{"elecPriceOfQuick", "elecPriceOfSlow", "servicePriceOfQuick", "servicePriceOfSlow",
                "powerOfQuick", "powerOfSlow"}) {
            out.put(f, number(station.get(f)));
        }
        out.put("voltageOfQuick", (int) number(station.get("voltageOfQuick")));
        out.put("voltageOfSlow", (int) number(station.get("voltageOfSlow")));
        int freeQuick = 0, freeSlow = 0, countQuick = 0, countSlow = 0;
        Double price = null;
        for (JSONObject k : connectorsOf(store, station.getString("stationCode"))) {
            boolean quick = "quick".equals(k.getString("connectorType"));
            boolean free = "free".equals(k.getString("status"));
            if (quick) {
                countQuick++;
                freeQuick += free ? 1 : 0;
            } else {
                countSlow++;
                freeSlow += free ? 1 : 0;
            }
            JSONObject period = periodAt(k, now);
            if (period != null && (price == null || number(period.get("elecPrice")) < price)) {
                price = number(period.get("elecPrice"));
            }
        }
        out.put("freeOfQuick", freeQuick);
        out.put("freeOfSlow", freeSlow);
        out.put("countOfQuick", countQuick);
        out.put("countOfSlow", countSlow);
        out.put("elecPrice", price == null ? "" : round(price, 2).toPlainString());
        return out;
    }

    /** voltageFilter "1": a connector at 500 V or more; "0": one under 500 V; anything else: all. */
    private static boolean voltageMatches(JSONObject station, String filter) {
        int quick = (int) number(station.get("voltageOfQuick"));
        int slow = (int) number(station.get("voltageOfSlow"));
        if ("1".equals(filter)) {
            return quick >= 500 || slow >= 500;
        }
        if ("0".equals(filter)) {
            return (quick > 0 && quick < 500) || (slow > 0 && slow < 500);
        }
        return true;
    }

    private static List<JSONObject> connectorsOf(Store store, String stationCode) {
        return store.where("chargeConnectors", k -> stationCode != null && stationCode.equals(k.getString("stationCode")));
    }

    // ------------------------------------------------------------------ vehicle and connector

    /** {plateNumber}: 1 when the plate is one of the fleet's vehicles (it may charge), else 0. */
    private Reply checkVehicle(Call c) {
        c.session();
        String plate = c.require("plateNumber").trim();
        return Reply.ok(c.store().find("vehicles", "plateNumber", plate) == null ? 0 : 1);
    }

    /** {qrCode}: ChargingPileBean {pileCode, power, policyInfoList, status} of the scanned connector. */
    private Reply connectorStatus(Call c) {
        c.session();
        JSONObject k = connector(c.store(), c.require("qrCode"));
        if (k == null) {
            throw new Refusal(Reply.FAIL, "no charging connector has this code");
        }
        JSONObject out = Records.pick(k, "pileCode", "qrCode", "stationCode", "connectorType", "status");
        out.put("power", number(k.get("power")));
        out.put("policyInfoList", k.getJSONArray("policyInfoList") == null ? new JSONArray() : k.getJSONArray("policyInfoList"));
        return Reply.ok(out);
    }

    /** The connector whose QR code or pile code is the text, or null. */
    private static JSONObject connector(Store store, String code) {
        if (code == null) {
            return null;
        }
        String text = code.trim();
        JSONObject k = store.find("chargeConnectors", "qrCode", text);
        return k != null ? k : store.find("chargeConnectors", "pileCode", text);
    }

    // ------------------------------------------------------------------ start, progress, stop

    /**
     * {QRCode, plateNumber, areaCode, userId}: sends the start command to the connector. Accepted
     * (StartChargingBean SuccStat 0, StartChargeSeq = the new order number): the order is stored
     * as starting (status 1) and the connector as starting. Refused (SuccStat 1, Msg why): the
     * connector is not free, or the vehicle already has a charge in progress.
     */
    private Reply startCharge(Call c) {
        JSONObject user = c.user();
        String code = c.require("QRCode");
        String plate = c.require("plateNumber").trim();
        JSONObject k = connector(c.store(), code);
        if (k == null) {
            throw new Refusal(Reply.FAIL, "no charging connector has this code");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ConnectorID", k.getString("pileCode"));
        long now = Records.now();
        for (JSONObject o : c.store().list("chargeOrders")) {
            advance(c.store(), o, now);
        }
        String refusal = null;
        if (!"free".equals(k.getString("status"))) {
            refusal = "The charging connector is in use, please pick another one";
        } else if (!c.store().where("chargeOrders", o -> plate.equals(o.getString("plateNumber")) && isOpen(o)).isEmpty()) {
            refusal = "This vehicle is already charging";
        }
        if (refusal != null) {
            answer.put("StartChargeSeq", null);
            answer.put("SuccStat", 1);
            answer.put("StartChargeSeqStat", 5);
            answer.put("FailReason", 1);
            answer.put("Msg", refusal);
            return Reply.ok(answer);
        }
        JSONObject station = c.store().find("chargeStations", "stationCode", k.getString("stationCode"));
        JSONObject order = new JSONObject(true);
        order.put("orderNo", "CO" + Records.format(now, "yyyyMMddHHmmss") + c.store().newId());
        order.put("userId", user.getString("id"));
        order.put("plateNumber", plate);
        order.put("areaCode", c.str("areaCode", station == null ? null : station.getString("areaCode")));
        order.put("qrCode", k.getString("qrCode"));
        order.put("stationCode", k.getString("stationCode"));
        order.put("stationName", station == null ? null : station.getString("stationName"));
        order.put("equipmentCode", k.getString("pileCode"));
        order.put("power", number(k.get("power")));
        order.put("startTime", now);
        order.put("endTime", null);
        order.put("totalPower", 0);
        order.put("totalMoney", 0);
        order.put("payMethod", "企业账户");
        order.put("soc", START_SOC);
        order.put("status", 1);
        order.put("readFlag", 0);
        c.store().insert("chargeOrders", order);
        k.put("status", "starting");
        answer.put("StartChargeSeq", order.getString("orderNo"));
        answer.put("SuccStat", 0);
        answer.put("StartChargeSeqStat", 1);
        answer.put("FailReason", 0);
        answer.put("Msg", "start command sent");
        return Reply.ok(answer);
    }

    /**
     * {orderNo}: ChargingResultBean {orderNo, orderStatus}. Asking for the result is what hears the
     * connector's answer: a starting order (1) is charging (2) from then on, counted from now.
     */
    private Reply startResult(Call c) {
        JSONObject order = order(c);
        long now = Records.now();
        if (order.getIntValue("status") == 1) {
            order.put("status", 2);
            order.put("startTime", now);
            order.put("updateTime", now);
            JSONObject k = connector(c.store(), order.getString("qrCode"));
            if (k != null) {
                k.put("status", "charging");
            }
        } else {
            advance(c.store(), order, now);
        }
        JSONObject out = new JSONObject(true);
        out.put("orderNo", order.getString("orderNo"));
        out.put("orderStatus", order.getIntValue("status"));
        return Reply.ok(out);
    }

    /**
     * {orderNo}: ChargingStatusBean {soc, totalPower, totalMoney, startTime, endTime (the reading's
     * time while charging), orderStatus} as of now.
     */
    private Reply statusInfo(Call c) {
        JSONObject order = order(c);
        long now = Records.now();
        advance(c.store(), order, now);
        JSONObject out = new JSONObject(true);
        out.put("orderNo", order.getString("orderNo"));
        out.put("soc", (int) Math.floor(number(order.get("soc"))));
        out.put("totalPower", round(number(order.get("totalPower")), 2));
        out.put("totalMoney", round(number(order.get("totalMoney")), 2));
        out.put("startTime", order.get("startTime"));
        Object end = order.get("endTime");
        out.put("endTime", end != null ? end : now);
        out.put("orderStatus", order.getIntValue("status"));
        return Reply.ok(out);
    }

    /** {orderNo}: StatusInfoBean {orderStatus} as of now. */
    private Reply queryStatusInfo(Call c) {
        JSONObject order = order(c);
        advance(c.store(), order, Records.now());
        JSONObject out = new JSONObject(true);
        out.put("orderNo", order.getString("orderNo"));
        out.put("orderStatus", order.getIntValue("status"));
        return Reply.ok(out);
    }

    /**
     * {StartChargeSeq: orderNo}: sends the stop command. A starting or charging order is stopping
     * (3) until the result is asked for; StopChargingBean {StartChargeSeq, SuccStat 0}. A finished
     * order answers the same (nothing left to stop).
     */
    private Reply stopCharge(Call c) {
        JSONObject order = order(c, c.require("StartChargeSeq"));
        advance(c.store(), order, Records.now());
        int status = order.getIntValue("status");
        if (status == 1 || status == 2) {
            order.put("status", 3);
        }
        JSONObject out = new JSONObject(true);
        out.put("StartChargeSeq", order.getString("orderNo"));
        out.put("SuccStat", 0);
        out.put("StartChargeSeqStat", order.getIntValue("status") == 4 ? 4 : 3);
        out.put("FailReason", 0);
        return Reply.ok(out);
    }

    /**
     * {orderNo}: StopResultBean {success}: 0 once the connector has stopped. Asking is what hears
     * the connector's answer: a stopping order is finished from then on (energy and money as of
     * now, connector free). An order nobody asked to stop answers 1 (still charging).
     */
    private Reply stopResult(Call c) {
        JSONObject order = order(c);
        long now = Records.now();
        if (order.getIntValue("status") == 3) {
            order.put("status", 2);
            advance(c.store(), order, now);
            if (order.getIntValue("status") != 4) {
                finish(c.store(), order, now);
            }
        } else {
            advance(c.store(), order, now);
        }
        JSONObject out = new JSONObject(true);
        out.put("orderNo", order.getString("orderNo"));
        out.put("success", order.getIntValue("status") == 4 ? 0 : 1);
        return Reply.ok(out);
    }

    /**
     * Brings a charging order up to the given time: energy at the connector's power, money at the
     * price of each period passed, battery level on a {@value #BATTERY_KWH} kWh battery. A full
     * battery ends the charge. Orders in other states are left as they are.
     */
    private static void advance(Store store, JSONObject order, long now) {
        if (order.getIntValue("status") != 2) {
            return;
        }
        Long last = Records.millis(order.get("updateTime"));
        if (last == null) {
            // A charge from the seed: its figures are those of the moment the server started.
            order.put("updateTime", now);
            return;
        }
        if (now <= last) {
            return;
        }
        double power = number(order.get("power"));
        double soc = number(order.get("soc"));
        JSONObject k = connector(store, order.getString("qrCode"));
        long t = last;
        boolean full = false;
        while (t < now && !full) {
            // One step per minute at most, so a price change inside the span is honoured.
            long step = Math.min(60_000L, now - t);
            double kwh = power * step / 3_600_000d;
            double room = (100 - soc) / 100 * BATTERY_KWH;
            if (kwh >= room) {
                step = (long) Math.ceil(room / power * 3_600_000d);
                kwh = room;
                full = true;
            }
            JSONObject period = k == null ? null : periodAt(k, t);
            double price = period == null ? 0 : number(period.get("elecPrice")) + number(period.get("sevicePrice"));
            order.put("totalPower", number(order.get("totalPower")) + kwh);
            order.put("totalMoney", number(order.get("totalMoney")) + kwh * price);
            soc = full ? 100 : Math.min(100, soc + kwh / BATTERY_KWH * 100);
            t += step;
        }
        order.put("soc", soc);
        order.put("updateTime", Math.min(t, now));
        if (full) {
            finish(store, order, Math.min(t, now));
        }
    }

    /** Ends a charge: finished (4), not yet read, connector free. */
    private static void finish(Store store, JSONObject order, long when) {
        order.put("status", 4);
        order.put("endTime", when);
        order.put("readFlag", 0);
        order.put("totalPower", round(number(order.get("totalPower")), 2).doubleValue());
        order.put("totalMoney", round(number(order.get("totalMoney")), 2).doubleValue());
        order.put("soc", (int) Math.floor(number(order.get("soc"))));
        JSONObject k = connector(store, order.getString("qrCode"));
        if (k != null) {
            k.put("status", "free");
        }
    }

    /** Starting (1), charging (2) or stopping (3). */
    private static boolean isOpen(JSONObject order) {
        int status = order.getIntValue("status");
        return status == 1 || status == 2 || status == 3;
    }

    /**
     * The connector's price period at a time: the last one whose start ("HHmmss") is not after the
     * time of day; before the first start, the day's last period still runs.
     */
    private static JSONObject periodAt(JSONObject connector, long time) {
        JSONArray periods = connector.getJSONArray("policyInfoList");
        if (periods == null || periods.isEmpty()) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int now = cal.get(Calendar.HOUR_OF_DAY) * 10000 + cal.get(Calendar.MINUTE) * 100 + cal.get(Calendar.SECOND);
        JSONObject found = null;
        JSONObject latest = null;
        for (Object o : periods) {
            JSONObject p = (JSONObject) o;
            int start = Integer.parseInt(p.getString("startTime"));
            if (start <= now && (found == null || start > Integer.parseInt(found.getString("startTime")))) {
                found = p;
            }
            if (latest == null || start > Integer.parseInt(latest.getString("startTime"))) {
                latest = p;
            }
        }
        return found != null ? found : latest;
    }

    // ------------------------------------------------------------------ orders

    /**
     * {orderNo}: OrderDetailsBean of a finished order. An order still in progress is not settled
     * yet: code -2, so the app asks again.
     */
    private Reply orderDetail(Call c) {
        JSONObject order = order(c);
        advance(c.store(), order, Records.now());
        if (order.getIntValue("status") != 4) {
            return Reply.noData("The charging order is not settled yet");
        }
        return Reply.ok(orderView(order));
    }

    /** {orderNo}: ReadOrderBean {result}: 1 when the order is over (it is marked read), else 0. */
    private Reply readOrder(Call c) {
        JSONObject order = order(c);
        advance(c.store(), order, Records.now());
        JSONObject out = new JSONObject(true);
        if (order.getIntValue("status") == 4) {
            order.put("readFlag", 1);
            out.put("result", 1);
        } else {
            out.put("result", 0);
        }
        return Reply.ok(out);
    }

    /**
     * {page, pageSize, vo: {userId}}: the user's finished charges, newest first, as
     * ChargingRecordListBean {pageTotal, rows}.
     */
    private Reply orderSearch(Call c) {
        JSONObject user = c.user();
        JSONObject vo = c.obj("vo");
        String userId = vo == null || vo.getString("userId") == null ? user.getString("id") : vo.getString("userId");
        long now = Records.now();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : c.store().list("chargeOrders")) {
            if (userId.equals(o.getString("userId"))) {
                advance(c.store(), o, now);
                if (o.getIntValue("status") == 4) {
                    mine.add(o);
                }
            }
        }
        mine.sort((a, b) -> Records.compare(b.get("endTime"), a.get("endTime")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : mine) {
            rows.add(orderView(o));
        }
        return Reply.ok(Records.page(rows, c.intVal("page", 1), c.intVal("pageSize", 10), 1));
    }

    /** A finished order as OrderDetailsBean (and the record list's rows) read it. */
    private static JSONObject orderView(JSONObject order) {
        JSONObject out = Records.pick(order, "orderNo", "stationName", "equipmentCode", "plateNumber", "payMethod",
                "startTime", "endTime");
        out.put("power", number(order.get("power")));
        Long start = Records.millis(order.get("startTime"));
        Long end = Records.millis(order.get("endTime"));
        out.put("chargeTime", start == null || end == null ? 0 : Math.max(0, end - start));
        out.put("totalPower", round(number(order.get("totalPower")), 2));
        out.put("totalMoney", round(number(order.get("totalMoney")), 2));
        return out;
    }

    /** The signed-in user's order named by the body's orderNo, or a refusal. */
    private static JSONObject order(Call c) {
        return order(c, c.require("orderNo"));
    }

    private static JSONObject order(Call c, String orderNo) {
        JSONObject user = c.user();
        JSONObject order = c.store().find("chargeOrders", "orderNo", orderNo.trim());
        if (order == null || !user.getString("id").equals(order.getString("userId"))) {
            throw new Refusal(Reply.FAIL, "no such charging order");
        }
        return order;
    }

    // ------------------------------------------------------------------ numbers

    /** Battery size the level is reckoned on. */
    private static final double BATTERY_KWH = 60;
    /** Battery level a new charge starts from. */
    private static final int START_SOC = 20;

    private static double number(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP);
    }

    /** Great-circle distance in km. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2);
        double b = Math.toRadians(lng1 - lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378.137;
    }
}
