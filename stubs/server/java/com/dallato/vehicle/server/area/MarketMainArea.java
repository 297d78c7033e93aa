/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallato.stub.map.CoordMath;
import com.dallato.vehicle.server.Area;
import com.dallato.vehicle.server.Call;
import com.dallato.vehicle.server.Records;
import com.dallato.vehicle.server.Refusal;
import com.dallato.vehicle.server.Reply;
import com.dallato.vehicle.server.Store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Market home and car booking: the driver's current task and drive-out report, the vehicle's last
 * place, the bookings waiting for dispatch, automatic dispatch (schedule task, poll, matched
 * drivers, batch save), booking trips (appSave), the start-place search and the map service
 * (address resolution, driving route). It works on the market store that {@link MarketRecordArea}
 * describes ("taxiBookings", "taxiDispatches", "taxiDrivers", "taxiCustomers") and its shapes.
 *
 * <p>Own store:
 * <ul>
 *   <li>"marketNodes" {nodeName, addressDetail, latitude, longitude (WGS-84), type}: the places
 *       baseconfig.node.queryDistrictNode finds (type "7": company sites a trip starts from).</li>
 *   <li>"marketPlaces" {keyword, latitude, longitude (WGS-84)}: the gazetteer the address
 *       resolution matches (the keyword found furthest into the address wins).</li>
 *   <li>"marketScheduleTasks" (written here) {taskId, ids, userId, status ("finished" when an idle
 *       market driver exists, else "failed"), creationDate}.</li>
 * </ul>
 */
public final class MarketMainArea extends Area {

    private static final String YES = MarketRecordArea.YES;
    private static final String NO = MarketRecordArea.NO;
    /** Trips one dispatch may carry (the booking screen's limit). */
    private static final int MAX_TRIPS = 10;
    /** Road distance over straight-line distance, and the average speed, of the route estimate. */
    private static final double ROAD_FACTOR = 1.3;
    private static final double CITY_KMH = 30.0;

    public MarketMainArea() {
        // home tabs
        on("vms.taxi.dispatch.queryTask", this::currentTask);
        on("vms.taxi.dispatch.dispatchStat", this::driveOutReport);
        on("vms.external.vehicle.getLastplaceByPlateNumbers", this::lastPlaces);
        on("vms.taxi.booking.notDispatchListByAccess", this::waitingBookings);
        // automatic dispatch
        on("vms.vehicle.bookingScheduleSendTask", this::sendScheduleTask);
        on("vms.vehicle.getMapScheduleTask", this::scheduleTask);
        on("vms.vehicle.searchDispatchVehicle", this::matchedDrivers);
        on("vms.taxi.dispatch.batchSave", this::batchSave);
        // booking a car
        on("vms.taxi.dispatch.appSave", this::saveTrips);
        on("baseconfig.node.queryDistrictNode", this::districtNodes);
        on("kyemap.address.resolveAddress", this::resolveAddress);
        on("kyemap.mapservice.cardirection", this::carDirection);
    }

    // ================================================================== home tabs

    /**
     * {}: DispatchTaskInfo of the signed-in driver's open dispatch (the started one first, else the
     * one with the earliest use time), with its bookings; data null when the user drives none.
     */
    private Reply currentTask(Call c) {
        JSONObject user = c.user();
        final String employeeId = user.getString("employeeId");
        List<JSONObject> open = c.store().where("taxiDispatches",
                d -> employeeId != null && employeeId.equals(d.getString("driverId")) && !YES.equals(d.getString("isEnd")));
        open.sort((a, b) -> {
            boolean sa = a.getLongValue("startTime") > 0;
            boolean sb = b.getLongValue("startTime") > 0;
            if (sa != sb) {
                return sa ? -1 : 1;
            }
            return Records.compare(a.get("useTime"), b.get("useTime"));
        });
        if (open.isEmpty()) {
            return Reply.ok(null, "no task");
        }
        return Reply.ok(MarketRecordArea.dispatchJson(c.store(), open.get(0)));
    }

    /**
     * {}: DriveOutReportInfo of the signed-in driver: taxiDispatchResponseList (the drive-outs,
     * newest first: documentCode, startTime, extractKm) and the km of the ended ones started today,
     * this month and in all.
     */
    private Reply driveOutReport(Call c) {
        JSONObject user = c.user();
        final String employeeId = user.getString("employeeId");
        List<JSONObject> driven = c.store().where("taxiDispatches",
                d -> employeeId != null && employeeId.equals(d.getString("driverId")) && d.getLongValue("startTime") > 0);
        driven.sort((a, b) -> Records.compare(b.get("startTime"), a.get("startTime")));
        Calendar cal = Calendar.getInstance();
        long dayStart = Records.dayStart(cal, Records.now(), false);
        long monthStart = Records.dayStart(cal, Records.now(), true);
        double day = 0;
        double month = 0;
        double total = 0;
        JSONArray list = new JSONArray();
        for (JSONObject d : driven) {
            long start = d.getLongValue("startTime");
            double km = YES.equals(d.getString("isEnd")) ? Records.number(d.get("extractKm")) : 0;
            total += km;
            if (start >= monthStart) {
                month += km;
            }
            if (start >= dayStart) {
                day += km;
            }
            JSONObject o = new JSONObject(true);
            o.put("documentCode", d.getString("documentCode"));
            o.put("startTime", start);
            o.put("extractKm", MarketRecordArea.km(km));
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("taxiDispatchResponseList", list);
        out.put("dayExtractKm", MarketRecordArea.km(day));
        out.put("monthExtractKm", MarketRecordArea.km(month));
        out.put("totalExtractKm", MarketRecordArea.km(total));
        return Reply.ok(out);
    }

    /**
     * {carNumbers: plates, comma separated}: MarketLastplaceInfo list of those vehicles' last reports,
     * with the position also in Baidu coordinates (baiduLat, baiduLng).
     */
    private Reply lastPlaces(Call c) {
        c.session();
        String plates = c.require("carNumbers");
        JSONArray out = new JSONArray();
        for (String plate : plates.split("[,;，\\s]+")) {
            JSONObject v = c.store().find("vehicles", "plateNumber", plate.trim());
            if (v == null) {
                continue;
            }
            double lat = Records.number(v.get("latitude"));
            double lng = Records.number(v.get("longitude"));
            double[] bd = CoordMath.wgs84ToBd09(lat, lng);
            JSONObject o = Records.pick(v, "plateNumber", "deviceMobile", "useNetwork", "address", "speed",
                    "direction", "mileage", "onLine", "accStatus", "vehicleStatus");
            o.put("vehicleType", v.getString("vehicleType"));
            o.put("latitude", lat);
            o.put("longitude", lng);
            o.put("baiduLat", bd[0]);
            o.put("baiduLng", bd[1]);
            Long last = Records.millis(v.get("lastTime"));
            o.put("receiveTime", last == null ? 0L : last);
            o.put("sysTime", Records.now());
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * {beginTime, endTime}: NoDispatchInfo list of the bookings waiting for dispatch that the
     * signed-in user may dispatch (made by people of the user's departments, or by the user),
     * booking time in the window, earliest first.
     */
    private Reply waitingBookings(Call c) {
        JSONObject user = c.user();
        Long begin = c.time("beginTime");
        Long end = c.time("endTime");
        JSONArray out = new JSONArray();
        for (JSONObject b : waiting(c.store(), user)) {
            Long t = Records.millis(b.get("bookingTime"));
            if (t != null && (begin == null || t >= begin) && (end == null || t <= end)) {
                out.add(MarketRecordArea.bookingJson(b));
            }
        }
        return Reply.ok(out);
    }

    // ================================================================== automatic dispatch

    /**
     * {ids}: starts matching the waiting bookings with those ids to the idle market drivers.
     * ScheduleResultInfo {taxiBookingList, sendResponse {taskId}, useStatus, remark}.
     */
    private Reply sendScheduleTask(Call c) {
        JSONObject user = c.user();
        List<JSONObject> bookings = waitingByIds(c, user, c.strings("ids"));
        JSONObject task = new JSONObject(true);
        task.put("taskId", "ST" + c.store().newId());
        JSONArray ids = new JSONArray();
        JSONArray list = new JSONArray();
        for (JSONObject b : bookings) {
            ids.add(b.getString("id"));
            list.add(MarketRecordArea.bookingJson(b));
        }
        task.put("ids", ids);
        task.put("userId", user.getString("id"));
        task.put("status", idleDrivers(c.store()).isEmpty() ? "failed" : "finished");
        task.put("creationDate", Records.now());
        c.store().insert("marketScheduleTasks", task);

        JSONObject send = new JSONObject(true);
        send.put("taskId", task.getString("taskId"));
        JSONObject out = new JSONObject(true);
        out.put("taxiBookingList", list);
        out.put("sendResponse", send);
        out.put("useStatus", YES);
        out.put("remark", bookings.size() + " booking(s) to dispatch");
        return Reply.ok(out);
    }

    /** {sendResponse: {taskId}}: {taskId, status} of one of the user's schedule tasks. */
    private Reply scheduleTask(Call c) {
        JSONObject user = c.user();
        JSONObject task = task(c, user);
        JSONObject out = new JSONObject(true);
        out.put("taskId", task.getString("taskId"));
        out.put("status", task.getString("status"));
        return Reply.ok(out);
    }

    /**
     * {ids, sendResponse: {taskId}}: DispatchVehicleInfo of a finished schedule task. Each idle
     * market driver is a card (addList); the bookings are grouped by the person who booked, and each
     * group goes to the free driver whose vehicle is nearest its first start; the groups no driver
     * takes stay in taxiBookingList.
     */
    private Reply matchedDrivers(Call c) {
        JSONObject user = c.user();
        JSONObject task = task(c, user);
        if (!"finished".equals(task.getString("status"))) {
            throw new Refusal(Reply.FAIL, "the schedule task " + task.getString("taskId") + " is " + task.getString("status"));
        }
        List<String> ids = c.strings("ids");
        if (ids.isEmpty()) {
            ids = task.getJSONArray("ids").toJavaList(String.class);
        }
        List<JSONObject> bookings = waitingByIds(c, user, ids);
        bookings.sort((a, b) -> Records.compare(a.get("bookingTime"), b.get("bookingTime")));

        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject b : bookings) {
            String who = b.getString("userId") == null ? b.getString("user") : b.getString("userId");
            List<JSONObject> g = groups.get(who);
            if (g == null) {
                g = new ArrayList<>();
                groups.put(who, g);
            }
            g.add(b);
        }

        List<JSONObject> cards = new ArrayList<>();
        List<double[]> places = new ArrayList<>();
        for (JSONObject td : idleDrivers(c.store())) {
            JSONObject card = driverCard(c.store(), td);
            cards.add(card);
            places.add(new double[]{card.getDoubleValue("latitude"), card.getDoubleValue("longitude")});
        }
        boolean[] taken = new boolean[cards.size()];
        JSONArray left = new JSONArray();
        for (List<JSONObject> g : groups.values()) {
            JSONObject first = g.get(0);
            double lat = Records.number(first.get("startLatitude"));
            double lng = Records.number(first.get("startLongitude"));
            int best = -1;
            double bestKm = Double.MAX_VALUE;
            for (int i = 0; i < cards.size(); i++) {
                double km = kmBetween(lat, lng, places.get(i)[0], places.get(i)[1]);
                if (!taken[i] && km < bestKm) {
                    best = i;
                    bestKm = km;
                }
            }
            if (best < 0) {
                for (JSONObject b : g) {
                    left.add(MarketRecordArea.bookingJson(b));
                }
            } else {
                taken[best] = true;
                JSONArray list = cards.get(best).getJSONArray("taxiBookingList");
                for (JSONObject b : g) {
                    list.add(MarketRecordArea.bookingJson(b));
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("addList", new JSONArray(new ArrayList<Object>(cards)));
        out.put("taxiBookingList", left);
        out.put("remark", "task " + task.getString("taskId"));
        return Reply.ok(out);
    }

    /**
     * {addList: [{usePersonId, usePersonName, plateNumber, useTime, id?, taxiBookingList: [{id}]
     * ...}]}: one dispatch per entry (the entry's id names an open dispatch of that driver to add to;
     * none makes a new one) with the listed waiting bookings. Every entry is checked before anything
     * is written. data: the document codes.
     */
    private Reply batchSave(Call c) {
        JSONObject user = c.user();
        JSONArray entries = c.body().getJSONArray("addList");
        if (entries == null || entries.isEmpty()) {
            throw new Refusal(Reply.FAIL, "addList is required");
        }
        List<JSONObject> drivers = new ArrayList<>();
        List<JSONObject> targets = new ArrayList<>();
        List<List<JSONObject>> bookingLists = new ArrayList<>();
        List<Long> useTimes = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            JSONObject e = entries.getJSONObject(i);
            final String personId = e.getString("usePersonId");
            JSONObject td = null;
            for (JSONObject x : c.store().list("taxiDrivers")) {
                if (x.getString("usePersonId").equals(personId)
                        && (Records.isEmpty(e.getString("plateNumber")) || e.getString("plateNumber").equals(x.getString("plateNumber")))) {
                    td = x;
                }
            }
            if (td == null) {
                throw new Refusal(Reply.FAIL, "no market driver " + e.getString("usePersonName"));
            }
            Long useTime = Records.millis(e.get("useTime"));
            if (useTime == null || useTime <= 0) {
                throw new Refusal(Reply.FAIL, "useTime of " + e.getString("usePersonName") + " is required");
            }
            JSONObject target = null;
            if (!Records.isEmpty(e.getString("id"))) {
                target = c.store().find("taxiDispatches", "id", e.getString("id"));
                if (target == null || YES.equals(target.getString("isEnd")) || !personId.equals(target.getString("driverId"))) {
                    throw new Refusal(Reply.FAIL, "no open dispatch " + e.getString("id") + " of " + e.getString("usePersonName"));
                }
            }
            JSONArray list = e.getJSONArray("taxiBookingList");
            List<String> ids = new ArrayList<>();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    ids.add(list.getJSONObject(j).getString("id"));
                }
            }
            if (ids.isEmpty()) {
                throw new Refusal(Reply.FAIL, e.getString("usePersonName") + " has no booking");
            }
            List<JSONObject> bookings = waitingByIds(c, user, ids);
            for (JSONObject b : bookings) {
                if (all.contains(b)) {
                    throw new Refusal(Reply.FAIL, "booking " + b.getString("bookingCode") + " is given to two drivers");
                }
                all.add(b);
            }
            int already = target == null ? 0 : MarketRecordArea.bookingsOf(c.store(), target).size();
            if (already + bookings.size() > MAX_TRIPS) {
                throw new Refusal(Reply.FAIL, "a dispatch carries at most " + MAX_TRIPS + " trips");
            }
            drivers.add(MarketRecordArea.driverJson(c.store(), td));
            targets.add(target);
            bookingLists.add(bookings);
            useTimes.add(useTime);
        }
        JSONArray codes = new JSONArray();
        for (int i = 0; i < drivers.size(); i++) {
            JSONObject d = targets.get(i);
            if (d == null) {
                d = MarketRecordArea.openDispatch(c.store(), user, drivers.get(i), useTimes.get(i));
            }
            MarketRecordArea.assign(bookingLists.get(i), d, user);
            codes.add(d.getString("documentCode"));
        }
        return Reply.ok(codes, codes.size() + " dispatch(es) saved");
    }

    // ================================================================== booking a car

    /**
     * {documentCode?, taxiBookings: [{bookingTime, arrivalTime, customerName, customerId?,
     * customerResource?, startAddress, startLatitude, startLongitude, meetAddress, meetLatitude,
     * meetLongitude, meetReason, bookingType}]}: the signed-in user's new trips; with a
     * documentCode they join that open dispatch (at most 10 trips in it), else they wait for
     * dispatch. data: the new booking codes, comma separated.
     */
    private Reply saveTrips(Call c) {
        JSONObject user = c.user();
        JSONArray trips = c.body().getJSONArray("taxiBookings");
        if (trips == null || trips.isEmpty()) {
            throw new Refusal(Reply.FAIL, "taxiBookings is required");
        }
        JSONObject dispatch = null;
        String documentCode = c.str("documentCode");
        if (!Records.isEmpty(documentCode)) {
            dispatch = c.store().find("taxiDispatches", "documentCode", documentCode);
            if (dispatch == null || !MarketRecordArea.visibleDispatches(c.store(), user).contains(dispatch)) {
                throw new Refusal(Reply.FAIL, "no dispatch " + documentCode + " of yours");
            }
            if (YES.equals(dispatch.getString("isEnd"))) {
                throw new Refusal(Reply.FAIL, "the dispatch " + documentCode + " has ended");
            }
            if (MarketRecordArea.bookingsOf(c.store(), dispatch).size() + trips.size() > MAX_TRIPS) {
                throw new Refusal(Reply.FAIL, "a dispatch carries at most " + MAX_TRIPS + " trips");
            }
        } else if (trips.size() > MAX_TRIPS) {
            throw new Refusal(Reply.FAIL, "at most " + MAX_TRIPS + " trips can be booked at once");
        }
        for (int i = 0; i < trips.size(); i++) {
            JSONObject t = trips.getJSONObject(i);
            for (String key : new String[]{"customerName", "startAddress", "meetAddress"}) {
                if (Records.isEmpty(t.getString(key))) {
                    throw new Refusal(Reply.FAIL, "trip " + (i + 1) + ": " + key + " is required");
                }
            }
            Long booking = Records.millis(t.get("bookingTime"));
            Long arrival = Records.millis(t.get("arrivalTime"));
            if (booking == null || booking <= 0 || arrival == null || arrival <= booking) {
                throw new Refusal(Reply.FAIL, "trip " + (i + 1) + ": the arrival time must be after the booking time");
            }
        }
        JSONObject employee = c.store().employeeOf(user);
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < trips.size(); i++) {
            JSONObject t = trips.getJSONObject(i);
            JSONObject b = new JSONObject(true);
            b.put("id", c.store().newId());
            b.put("bookingCode", "YC" + Records.format(Records.now(), "yyyyMMdd") + b.getString("id"));
            b.put("userId", user.getString("id"));
            b.put("user", user.getString("userName"));
            b.put("userPoint", employee == null ? null : employee.getString("department"));
            b.put("userDepartment", employee == null ? null : employee.getString("department"));
            b.put("userJobFunction", employee == null ? null : employee.getString("duty"));
            b.put("customerId", t.getString("customerId"));
            b.put("customerName", t.getString("customerName"));
            b.put("customerResource", t.getString("customerResource"));
            b.put("startAddress", t.getString("startAddress"));
            b.put("startLatitude", Records.number(t.get("startLatitude")));
            b.put("startLongitude", Records.number(t.get("startLongitude")));
            b.put("meetAddress", t.getString("meetAddress"));
            b.put("meetLatitude", Records.number(t.get("meetLatitude")));
            b.put("meetLongitude", Records.number(t.get("meetLongitude")));
            b.put("meetReason", t.getString("meetReason"));
            b.put("bookingTime", Records.millis(t.get("bookingTime")));
            b.put("arrivalTime", Records.millis(t.get("arrivalTime")));
            b.put("bookingType", Records.isEmpty(t.getString("bookingType")) ? "10" : t.getString("bookingType"));
            b.put("dispatchCode", dispatch == null ? null : dispatch.getString("documentCode"));
            b.put("isCheck", NO);
            b.put("isCancel", NO);
            b.put("isEvaluate", NO);
            b.put("hasPic", NO);
            b.put("creationDate", Records.now());
            c.store().insert("taxiBookings", b);
            codes.append(codes.length() == 0 ? "" : ",").append(b.getString("bookingCode"));
        }
        return Reply.ok(codes.toString(), trips.size() + " trip(s) saved");
    }

    /**
     * {keyword, type}: LocationOrSiteInfo list {nodeName, addressDetail, latitude, longitude} of the
     * places of that type whose name or address contains the keyword (any case).
     */
    private Reply districtNodes(Call c) {
        c.session();
        String keyword = c.str("keyword", "").trim();
        String type = c.str("type", "").trim();
        JSONArray out = new JSONArray();
        for (JSONObject n : c.store().list("marketNodes")) {
            if ((type.isEmpty() || type.equals(n.getString("type")))
                    && (keyword.isEmpty() || Records.contains(n.getString("nodeName"), keyword)
                    || Records.contains(n.getString("addressDetail"), keyword))) {
                out.add(Records.pick(n, "nodeName", "addressDetail", "latitude", "longitude"));
            }
        }
        return Reply.ok(out);
    }

    /**
     * JSON-RPC {method: "resolveAddress", params: {addresses: [{id, address}]}}: CustomParseLatLngInfo
     * list {id, address, lat, lng}, one per address the gazetteer knows (the keyword found furthest
     * into the address, its most specific part, gives the point); an address it does not know is
     * left out.
     */
    private Reply resolveAddress(Call c) {
        c.session();
        JSONObject params = c.obj("params");
        JSONArray addresses = params == null ? null : params.getJSONArray("addresses");
        if (addresses == null || addresses.isEmpty()) {
            throw new Refusal(Reply.FAIL, "params.addresses is required");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < addresses.size(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            String address = a.getString("address");
            JSONObject best = null;
            int bestEnd = -1;
            for (JSONObject p : c.store().list("marketPlaces")) {
                String k = p.getString("keyword");
                int at = address == null || k == null ? -1 : address.lastIndexOf(k);
                if (at >= 0 && at + k.length() > bestEnd) {
                    best = p;
                    bestEnd = at + k.length();
                }
            }
            if (best != null) {
                JSONObject o = new JSONObject(true);
                o.put("id", a.getString("id"));
                o.put("address", address);
                o.put("lat", Records.number(best.get("latitude")));
                o.put("lng", Records.number(best.get("longitude")));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /**
     * JSON-RPC {method: "cardirection", params: {from: "lat,lng", to: "lat,lng"}}: {routes:
     * [{distance (metres), duration (minutes, at least 1)}]}, estimated from the straight-line
     * distance times the road factor at the average city speed.
     */
    private Reply carDirection(Call c) {
        c.session();
        JSONObject params = c.obj("params");
        double[] from = point(params == null ? null : params.getString("from"), "from");
        double[] to = point(params == null ? null : params.getString("to"), "to");
        double roadKm = kmBetween(from[0], from[1], to[0], to[1]) * ROAD_FACTOR;
        JSONObject route = new JSONObject(true);
        route.put("distance", Math.round(roadKm * 1000));
        route.put("duration", Math.max(1L, Math.round(roadKm / CITY_KMH * 60)));
        JSONArray routes = new JSONArray();
        routes.add(route);
        JSONObject out = new JSONObject(true);
        out.put("routes", routes);
        return Reply.ok(out);
    }

    // ================================================================== helpers

    /** The waiting (undispatched, not cancelled) bookings the user may dispatch, earliest first. */
    private static List<JSONObject> waiting(Store store, JSONObject user) {
        final List<String> departments = new ArrayList<>();
        JSONArray ids = user.getJSONArray("departmentIds");
        if (ids != null) {
            departments.addAll(ids.toJavaList(String.class));
        }
        final String userId = user.getString("id");
        List<JSONObject> out = store.where("taxiBookings", b -> {
            if (!Records.isEmpty(b.getString("dispatchCode")) || YES.equals(b.getString("isCancel"))) {
                return false;
            }
            if (userId.equals(b.getString("userId"))) {
                return true;
            }
            JSONObject booker = store.userById(b.getString("userId"));
            JSONObject employee = store.employeeOf(booker);
            return employee != null && departments.contains(employee.getString("departmentId"));
        });
        out.sort((a, b) -> Records.compare(a.get("bookingTime"), b.get("bookingTime")));
        return out;
    }

    /** The waiting bookings with those ids (each must be one the user may dispatch). */
    private static List<JSONObject> waitingByIds(Call c, JSONObject user, List<String> ids) {
        if (ids.isEmpty()) {
            throw new Refusal(Reply.FAIL, "ids is required");
        }
        List<JSONObject> waiting = waiting(c.store(), user);
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) {
            JSONObject found = null;
            for (JSONObject b : waiting) {
                if (b.getString("id").equals(id)) {
                    found = b;
                }
            }
            if (found == null) {
                throw new Refusal(Reply.FAIL, "booking " + id + " is not waiting for your dispatch");
            }
            if (!out.contains(found)) {
                out.add(found);
            }
        }
        return out;
    }

    /** The user's schedule task named by sendResponse.taskId. */
    private static JSONObject task(Call c, JSONObject user) {
        JSONObject send = c.obj("sendResponse");
        String taskId = send == null ? null : send.getString("taskId");
        JSONObject task = c.store().find("marketScheduleTasks", "taskId", taskId);
        if (task == null || !user.getString("id").equals(task.getString("userId"))) {
            throw new Refusal(Reply.FAIL, "no schedule task " + taskId);
        }
        return task;
    }

    /** The market drivers with no open dispatch. */
    private static List<JSONObject> idleDrivers(Store store) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject td : store.list("taxiDrivers")) {
            final String personId = td.getString("usePersonId");
            if (store.where("taxiDispatches",
                    d -> personId.equals(d.getString("driverId")) && !YES.equals(d.getString("isEnd"))).isEmpty()) {
                out.add(td);
            }
        }
        return out;
    }

    /** A driver card as DispatchVehicleInfo.DispatchDriverInfo reads it, with no booking yet. */
    private static JSONObject driverCard(Store store, JSONObject td) {
        JSONObject o = MarketRecordArea.driverJson(store, td);
        JSONObject v = store.find("vehicles", "plateNumber", td.getString("plateNumber"));
        o.put("workTime", o.get("workShiftTime"));
        o.put("afterWorkTime", o.get("workClosingTime"));
        final String personId = td.getString("usePersonId");
        double km = 0;
        for (JSONObject d : store.where("taxiDispatches", d -> personId.equals(d.getString("driverId")))) {
            km += Records.number(d.get("extractKm"));
        }
        o.put("extractKm", km);
        o.put("CurrentAddress", v == null ? null : v.getString("address"));
        o.put("latitude", v == null ? 0 : Records.number(v.get("latitude")));
        o.put("longitude", v == null ? 0 : Records.number(v.get("longitude")));
        o.put("isAdd", false);
        o.put("taxiBookingList", new JSONArray());
        return o;
    }

    /** "lat,lng" as two numbers. */
    private static double[] point(String text, String key) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            if (parts.length == 2) {
                return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(Reply.FAIL, "params." + key + " must be \"lat,lng\"");
    }

    /** Great-circle distance in km. */
    private static double kmBetween(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((r1 - r2) / 2), 2)
                + Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(Math.toRadians(lng1 - lng2) / 2), 2);
        return 2 * Math.asin(Math.sqrt(a)) * 6378.137;
    }
}
