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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Market car use (vms.taxi.*): the booking records, the drive-out records and statistics, the
 * customer and driver searches, manual dispatch and the sign / cancel / delete / grade / start /
 * end writes of bookings and dispatches. The store below is the whole market's: other market
 * handlers read and write the same collections (the static helpers here give the shapes the app's
 * beans read).
 *
 * <p>Store:
 * <ul>
 *   <li>"taxiCustomers" {customerId, customerName, customerShortName, customerAddress,
 *       customerResource ("10" contract customer, "20" other), customerLatitude, customerLongitude}</li>
 *   <li>"taxiDrivers" {usePersonId (employee id), plateNumber, workShiftTime, workClosingTime}: the
 *       drivers the market dispatches; name, mobile, network and department come from "employees"
 *       and "vehicles".</li>
 *   <li>"taxiBookings" {id, bookingCode, userId (the booking user), user, userPoint, userDepartment,
 *       userJobFunction, customerId, customerName, customerResource, startAddress, startLatitude,
 *       startLongitude, meetAddress, meetLatitude, meetLongitude, meetReason, bookingTime,
 *       arrivalTime, bookingType, dispatchCode (documentCode of its dispatch, null while not
 *       dispatched), isCheck, isCancel, isEvaluate, hasPic, cancelReason, sign and photograph
 *       places, comment, score, creationDate}. Flags are "10" yes / "20" no; isEvaluate "10" means
 *       the booking is open for rating (its dispatch has ended and it was not rated yet).</li>
 *   <li>"taxiDispatches" {id, documentCode, driverId, driver, driverMobile, plateNumber, useTime,
 *       dispatchTime, startTime, endtime (0 until the drive-out starts / ends), isEnd ("20" open,
 *       "10" ended), startKm, endKm, appKm, gpsKm, vehicleKm, extractKm, start and end places,
 *       creatorId}.</li>
 * </ul>
 * Times are epoch millis; list filters take "yyyy-MM-dd HH:mm:ss" text (or millis). A user sees the
 * bookings they made and the dispatches they drive or that carry one of their bookings; only the
 * driver starts and ends a drive-out and signs bookings through the task.
 */
public final class MarketRecordArea extends Area {

    public static final String YES = "10";
    public static final String NO = "20";

    public MarketRecordArea() {
        // lists
        on("vms.taxi.booking.notDispatchList", this::notDispatchList);
        on("vms.taxi.dispatch.dispatchList", this::dispatchList);
        on("vms.taxi.dispatch.queryDispatchLogs", this::dispatchLogs);
        on("vms.taxi.dispatch.monthStat", this::monthStat);
        // searches
        on("vms.taxi.booking.getCustomerList", this::customers);
        on("vms.vehicle.selectDriverInfo", this::drivers);
        on("vms.taxi.dispatch.outstandingTasksByDriver", this::outstandingTasks);
        // booking writes
        on("vms.taxi.booking.cancelByApp", this::cancelBooking);
        on("vms.taxi.booking.deleteByApp", this::deleteBooking);
        on("vms.taxi.booking.signByApp", this::signBookingByPhoto);
        on("vms.taxi.booking.addDispatchByApp", this::addToDispatch);
        // dispatch writes
        on("vms.taxi.dispatch.dispatchByApp", this::newDispatch);
        on("vms.taxi.dispatch.gradeByApp", this::grade);
        on("vms.taxi.dispatch.signByApp", this::signBookingOfTask);
        on("vms.taxi.dispatch.startByApp", this::startDriveOut);
        on("vms.taxi.dispatch.endByApp", this::endDriveOut);
    }

    // ================================================================== lists

    /**
     * {beginTime, endTime}: NoDispatchInfo list of the user's bookings that are not dispatched (nor
     * cancelled), booking time in the window, newest first.
     */
    private Reply notDispatchList(Call c) {
        JSONObject user = c.user();
        Long begin = c.time("beginTime");
        Long end = c.time("endTime");
        List<JSONObject> rows = c.store().where("taxiBookings", b ->
                user.getString("id").equals(b.getString("userId"))
                        && Records.isEmpty(b.getString("dispatchCode"))
                        && !YES.equals(b.getString("isCancel"))
                        && within(b.get("bookingTime"), begin, end));
        rows.sort((a, b) -> Records.compare(b.get("bookingTime"), a.get("bookingTime")));
        JSONArray out = new JSONArray();
        for (JSONObject b : rows) {
            out.add(bookingJson(b));
        }
        return Reply.ok(out);
    }

    /**
     * {startTime, endtime, driver?, plateNumber?}: DispathInfo list (with their taxiBookings) of the
     * dispatches the user may see whose use time is in the window, newest first.
     */
    private Reply dispatchList(Call c) {
        JSONObject user = c.user();
        Long begin = c.time("startTime");
        Long end = c.time(c.body().containsKey("endtime") ? "endtime" : "endTime");
        String driver = c.str("driver");
        String plate = c.str("plateNumber");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : visibleDispatches(c.store(), user)) {
            if (within(d.get("useTime"), begin, end)
                    && (Records.isEmpty(driver) || Records.contains(d.getString("driver"), driver))
                    && (Records.isEmpty(plate) || Records.contains(d.getString("plateNumber"), plate))) {
                rows.add(d);
            }
        }
        rows.sort((a, b) -> Records.compare(b.get("useTime"), a.get("useTime")));
        JSONArray out = new JSONArray();
        for (JSONObject d : rows) {
            out.add(dispatchJson(c.store(), d));
        }
        return Reply.ok(out);
    }

    /**
     * {startTime, endtime}: DriveOutInfo list of the drive-outs (dispatches that have started) the
     * user may see, started in the window, newest first.
     */
    private Reply dispatchLogs(Call c) {
        JSONObject user = c.user();
        Long begin = c.time("startTime");
        Long end = c.time(c.body().containsKey("endtime") ? "endtime" : "endTime");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : visibleDispatches(c.store(), user)) {
            if (d.getLongValue("startTime") > 0 && within(d.get("startTime"), begin, end)) {
                rows.add(d);
            }
        }
        rows.sort((a, b) -> Records.compare(b.get("startTime"), a.get("startTime")));
        JSONArray out = new JSONArray();
        for (JSONObject d : rows) {
            JSONObject o = new JSONObject(true);
            o.put("documentCode", d.getString("documentCode"));
            o.put("startTime", d.getLongValue("startTime"));
            o.put("endtime", d.getLongValue("endtime"));
            o.put("appKm", km(d.get("appKm")));
            o.put("gpsKm", km(d.get("gpsKm")));
            o.put("vehicleKm", km(d.get("vehicleKm")));
            o.put("extractKm", km(d.get("extractKm")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * {}: DriveOutMounthInfo list for the current month, one row per day with drive-outs the user
     * may see: {startTime (that day 00:00), extractKm (sum), schedulingCount}. Days in order.
     */
    private Reply monthStat(Call c) {
        JSONObject user = c.user();
        Calendar cal = Calendar.getInstance();
        long monthStart = Records.dayStart(cal, Records.now(), true);
        cal.add(Calendar.MONTH, 1);
        long monthEnd = cal.getTimeInMillis() - 1;
        Map<Long, double[]> days = new TreeMap<>();
        for (JSONObject d : visibleDispatches(c.store(), user)) {
            long start = d.getLongValue("startTime");
            if (start <= 0 || start < monthStart || start > monthEnd) {
                continue;
            }
            long day = Records.dayStart(Calendar.getInstance(), start, false);
            double[] sum = days.get(day);
            if (sum == null) {
                sum = new double[2];
                days.put(day, sum);
            }
            sum[0] += Records.number(d.get("extractKm"));
            sum[1] += 1;
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<Long, double[]> e : days.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("startTime", e.getKey());
            o.put("extractKm", km(e.getValue()[0]));
            o.put("schedulingCount", (int) e.getValue()[1]);
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ================================================================== searches

    /**
     * {customerName}: CustomerInfo list whose full or short name contains the text (any case); all
     * customers when it is empty.
     */
    private Reply customers(Call c) {
        c.session();
        String key = c.str("customerName", "").trim();
        JSONArray out = new JSONArray();
        for (JSONObject k : c.store().list("taxiCustomers")) {
            if (key.isEmpty() || Records.contains(k.getString("customerName"), key)
                    || Records.contains(k.getString("customerShortName"), key)) {
                out.add(Records.pick(k, "customerId", "customerName", "customerShortName", "customerAddress",
                        "customerResource", "customerLatitude", "customerLongitude"));
            }
        }
        return Reply.ok(out);
    }

    /**
     * {plateNumber, usePersonName}: DispatchDriverInfo list of the market drivers whose name and
     * plate contain the texts (an empty text matches all). activeStatus is "已调" (dispatched) while
     * the driver has an open dispatch, else "闲置" (idle); userTime is 0 (the dispatcher picks it).
     */
    private Reply drivers(Call c) {
        c.session();
        String plate = c.str("plateNumber", "").trim();
        String name = c.str("usePersonName", "").trim();
        JSONArray out = new JSONArray();
        for (JSONObject td : c.store().list("taxiDrivers")) {
            JSONObject d = driverJson(c.store(), td);
            if ((plate.isEmpty() || Records.contains(d.getString("plateNumber"), plate))
                    && (name.isEmpty() || Records.contains(d.getString("usePersonName"), name))) {
                out.add(d);
            }
        }
        return Reply.ok(out);
    }

    /** {driver}: DriverNoFinishTaskInfo list {documentCode, useTime} of the driver's open dispatches. */
    private Reply outstandingTasks(Call c) {
        c.session();
        String driver = c.require("driver");
        List<JSONObject> rows = c.store().where("taxiDispatches",
                d -> driver.equals(d.getString("driver")) && !YES.equals(d.getString("isEnd")));
        rows.sort((a, b) -> Records.compare(a.get("useTime"), b.get("useTime")));
        JSONArray out = new JSONArray();
        for (JSONObject d : rows) {
            out.add(Records.pick(d, "documentCode", "useTime"));
        }
        return Reply.ok(out);
    }

    // ================================================================== booking writes

    /** {bookingCode, cancelReason}: cancels a dispatched booking that is neither signed nor cancelled. */
    private Reply cancelBooking(Call c) {
        JSONObject user = c.user();
        JSONObject b = visibleBooking(c, user, c.require("bookingCode"));
        if (YES.equals(b.getString("isCancel"))) {
            throw new Refusal(Reply.FAIL, "the booking is already cancelled");
        }
        if (YES.equals(b.getString("isCheck"))) {
            throw new Refusal(Reply.FAIL, "the booking is already signed and cannot be cancelled");
        }
        JSONObject d = dispatchOf(c.store(), b);
        if (d != null && YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch has ended");
        }
        b.put("isCancel", YES);
        b.put("cancelReason", c.str("cancelReason", ""));
        b.put("cancelTime", Records.now());
        b.put("cancelBy", user.getString("userName"));
        return Reply.ok(b.getString("bookingCode"), "cancelled");
    }

    /** {bookingCode}: deletes one of the user's bookings that is not dispatched yet. */
    private Reply deleteBooking(Call c) {
        JSONObject user = c.user();
        String code = c.require("bookingCode");
        JSONObject b = c.store().find("taxiBookings", "bookingCode", code);
        if (b == null || !user.getString("id").equals(b.getString("userId"))) {
            throw new Refusal(Reply.FAIL, "no booking " + code + " of yours");
        }
        if (!Records.isEmpty(b.getString("dispatchCode"))) {
            throw new Refusal(Reply.FAIL, "the booking is dispatched already; cancel it instead");
        }
        c.store().remove("taxiBookings", b);
        return Reply.ok(code, "deleted");
    }

    /**
     * {bookingCode, photographAddress, photographLongitude, photographLatitude}: signs the
     * arrival at a booking (the photo was uploaded before with bizCode vms_taxi_booking_img_code and
     * bizId = the booking's id). The dispatch must have started.
     */
    private Reply signBookingByPhoto(Call c) {
        JSONObject user = c.user();
        JSONObject b = visibleBooking(c, user, c.require("bookingCode"));
        JSONObject d = requireSignable(c, b);
        b.put("isCheck", YES);
        b.put("signTime", Records.now());
        b.put("signer", user.getString("userName"));
        b.put("photographAddress", c.str("photographAddress", ""));
        b.put("photographLongitude", Records.number(c.body().get("photographLongitude")));
        b.put("photographLatitude", Records.number(c.body().get("photographLatitude")));
        b.put("hasPic", hasFile(c.store(), "vms_taxi_booking_img_code", b.getString("id")) ? YES : NO);
        return Reply.ok(d.getString("documentCode"), "signed");
    }

    /** {dispatchCode, bookingCodes}: adds undispatched bookings to an open dispatch. */
    private Reply addToDispatch(Call c) {
        JSONObject user = c.user();
        JSONObject d = c.store().find("taxiDispatches", "documentCode", c.require("dispatchCode"));
        if (d == null) {
            throw new Refusal(Reply.FAIL, "no dispatch " + c.str("dispatchCode"));
        }
        if (YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch " + d.getString("documentCode") + " has ended");
        }
        List<JSONObject> bookings = freeBookings(c);
        assign(bookings, d, user);
        return Reply.ok(d.getString("documentCode"), bookings.size() + " booking(s) added");
    }

    // ================================================================== dispatch writes

    /**
     * {useTime, plateNumber, driver, bookingCodes}: a new open dispatch of the driver with those
     * undispatched bookings; data is its documentCode.
     */
    private Reply newDispatch(Call c) {
        JSONObject user = c.user();
        Long useTime = Records.millis(c.body().get("useTime"));
        if (useTime == null) {
            throw new Refusal(Reply.FAIL, "useTime is required");
        }
        String plate = c.require("plateNumber");
        String driverName = c.require("driver");
        JSONObject driver = null;
        for (JSONObject td : c.store().list("taxiDrivers")) {
            JSONObject d = driverJson(c.store(), td);
            if (driverName.equals(d.getString("usePersonName")) && plate.equals(d.getString("plateNumber"))) {
                driver = d;
            }
        }
        if (driver == null) {
            throw new Refusal(Reply.FAIL, "no driver " + driverName + " with vehicle " + plate);
        }
        List<JSONObject> bookings = freeBookings(c);
        JSONObject d = openDispatch(c.store(), user, driver, useTime);
        assign(bookings, d, user);
        return Reply.ok(d.getString("documentCode"), "dispatched");
    }

    /**
     * {documentCode, taxiBooking: {comment, score}, bookingCodes}: rates the listed bookings of an
     * ended dispatch that are open for rating.
     */
    private Reply grade(Call c) {
        JSONObject user = c.user();
        JSONObject d = visibleDispatch(c, user, c.require("documentCode"));
        if (!YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch has not ended yet");
        }
        JSONObject rating = c.obj("taxiBooking");
        if (rating == null || Records.isEmpty(rating.getString("score"))) {
            throw new Refusal(Reply.FAIL, "taxiBooking.score is required");
        }
        List<String> codes = c.strings("bookingCodes");
        int rated = 0;
        for (JSONObject b : bookingsOf(c.store(), d)) {
            if ((codes.isEmpty() || codes.contains(b.getString("bookingCode"))) && YES.equals(b.getString("isEvaluate"))) {
                b.put("comment", rating.getString("comment"));
                b.put("score", rating.getString("score"));
                b.put("isEvaluate", NO);
                b.put("evaluateTime", Records.now());
                rated++;
            }
        }
        if (rated == 0) {
            throw new Refusal(Reply.FAIL, "nothing to rate in " + d.getString("documentCode"));
        }
        return Reply.ok(d.getString("documentCode"), rated + " booking(s) rated");
    }

    /**
     * {documentCode, taxiBooking: {bookingCode, signAddress, signLongitude, signLatitude}}: the
     * driver signs arrival at one booking of the started dispatch.
     */
    private Reply signBookingOfTask(Call c) {
        JSONObject user = c.user();
        JSONObject d = drivenDispatch(c, user, c.require("documentCode"));
        JSONObject sign = c.obj("taxiBooking");
        String code = sign == null ? null : sign.getString("bookingCode");
        JSONObject b = null;
        for (JSONObject x : bookingsOf(c.store(), d)) {
            if (x.getString("bookingCode").equals(code)) {
                b = x;
            }
        }
        if (b == null) {
            throw new Refusal(Reply.FAIL, "no booking " + code + " in " + d.getString("documentCode"));
        }
        requireSignable(c, b);
        b.put("isCheck", YES);
        b.put("signTime", Records.now());
        b.put("signer", user.getString("userName"));
        b.put("signAddress", sign.getString("signAddress"));
        b.put("signLongitude", Records.number(sign.get("signLongitude")));
        b.put("signLatitude", Records.number(sign.get("signLatitude")));
        return Reply.ok(b.getString("bookingCode"), "signed");
    }

    /** {documentCode, startAddress, startLongitude, startLatitude, startKm, plateNumber}: the drive-out starts. */
    private Reply startDriveOut(Call c) {
        JSONObject user = c.user();
        JSONObject d = drivenDispatch(c, user, c.require("documentCode"));
        if (YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch has ended");
        }
        if (d.getLongValue("startTime") > 0) {
            throw new Refusal(Reply.FAIL, "the drive-out has started already");
        }
        String plate = c.str("plateNumber");
        if (!Records.isEmpty(plate) && !plate.equals(d.getString("plateNumber"))) {
            throw new Refusal(Reply.FAIL, "the dispatch is for " + d.getString("plateNumber") + ", not " + plate);
        }
        double startKm = requireKm(c.body().get("startKm"), "startKm");
        d.put("startKm", startKm);
        d.put("startTime", Records.now());
        d.put("startAddress", c.str("startAddress", ""));
        d.put("startLongitude", Records.number(c.body().get("startLongitude")));
        d.put("startLatitude", Records.number(c.body().get("startLatitude")));
        d.put("startImg", hasFile(c.store(), "vms_taxi_dispatch_start_img_code", d.getString("id")) ? YES : NO);
        return Reply.ok(d.getString("documentCode"), "drive-out started");
    }

    /**
     * {documentCode, endAddress, endLatitude, endLongitude, appKm, endKm}: the drive-out ends; every
     * booking still open must be signed or cancelled. The meter distance (endKm - startKm) becomes
     * the extracted km; the bookings not rated yet become open for rating.
     */
    private Reply endDriveOut(Call c) {
        JSONObject user = c.user();
        JSONObject d = drivenDispatch(c, user, c.require("documentCode"));
        if (YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch has ended already");
        }
        if (d.getLongValue("startTime") <= 0) {
            throw new Refusal(Reply.FAIL, "the drive-out has not started");
        }
        List<JSONObject> bookings = bookingsOf(c.store(), d);
        for (JSONObject b : bookings) {
            if (!YES.equals(b.getString("isCheck")) && !YES.equals(b.getString("isCancel"))) {
                throw new Refusal(Reply.FAIL, "booking " + b.getString("bookingCode") + " is neither signed nor cancelled");
            }
        }
        double endKm = requireKm(c.body().get("endKm"), "endKm");
        double startKm = Records.number(d.get("startKm"));
        if (endKm < startKm) {
            throw new Refusal(Reply.FAIL, "endKm " + km(endKm) + " is below startKm " + km(startKm));
        }
        long now = Records.now();
        d.put("endKm", endKm);
        d.put("endtime", now);
        d.put("isEnd", YES);
        d.put("endAddress", c.str("endAddress", ""));
        d.put("endLongitude", Records.number(c.body().get("endLongitude")));
        d.put("endLatitude", Records.number(c.body().get("endLatitude")));
        d.put("appKm", Records.number(c.body().get("appKm")));
        d.put("vehicleKm", endKm - startKm);
        d.put("extractKm", endKm - startKm);
        d.put("gpsKm", gpsKm(c.store(), d.getString("plateNumber"), d.getLongValue("startTime"), now));
        d.put("endImg", hasFile(c.store(), "vms_taxi_dispatch_end_img_code", d.getString("id")) ? YES : NO);
        for (JSONObject b : bookings) {
            if (Records.isEmpty(b.getString("score"))) {
                b.put("isEvaluate", YES);
            }
        }
        return Reply.ok(d.getString("documentCode"), "drive-out ended");
    }

    // ================================================================== shapes (shared)

    /** A booking as TaxiBookInfo / NoDispatchInfo read it. */
    public static JSONObject bookingJson(JSONObject b) {
        JSONObject o = Records.pick(b, "id", "bookingCode", "userId", "user", "userPoint", "userDepartment",
                "userJobFunction", "customerId", "customerName", "customerResource", "startAddress", "startLatitude",
                "startLongitude", "meetAddress", "meetLatitude", "meetLongitude", "meetReason", "bookingTime",
                "arrivalTime", "bookingType", "isCheck", "isCancel", "isEvaluate", "hasPic", "cancelReason",
                "comment", "score");
        for (String flag : new String[]{"isCheck", "isCancel", "isEvaluate", "hasPic"}) {
            if (Records.isEmpty(o.getString(flag))) {
                o.put(flag, NO);
            }
        }
        return o;
    }

    /** A dispatch as DispathInfo / DispatchTaskInfo read it, with its bookings in booking-time order. */
    public static JSONObject dispatchJson(Store store, JSONObject d) {
        JSONObject o = Records.pick(d, "id", "documentCode", "driver", "driverMobile", "plateNumber", "isEnd",
                "useTime", "dispatchTime", "startTime", "endtime");
        JSONArray bookings = new JSONArray();
        for (JSONObject b : bookingsOf(store, d)) {
            bookings.add(bookingJson(b));
        }
        o.put("taxiBookings", bookings);
        return o;
    }

    /** A market driver as DispatchDriverInfo reads it (plus driverMobile). */
    public static JSONObject driverJson(Store store, JSONObject td) {
        JSONObject e = store.find("employees", "id", td.getString("usePersonId"));
        JSONObject v = store.find("vehicles", "plateNumber", td.getString("plateNumber"));
        final String personId = td.getString("usePersonId");
        boolean busy = !store.where("taxiDispatches",
                d -> personId.equals(d.getString("driverId")) && !YES.equals(d.getString("isEnd"))).isEmpty();
        JSONObject o = new JSONObject(true);
        o.put("usePersonId", personId);
        o.put("usePersonName", e == null ? null : e.getString("name"));
        o.put("driverMobile", e == null ? null : e.getString("mobile"));
        o.put("plateNumber", td.getString("plateNumber"));
        o.put("useNetwork", v == null ? null : v.getString("useNetwork"));
        o.put("useDepartment", e == null ? null : e.getString("department"));
        o.put("activeStatus", busy ? "\u5df2\u8c03" : "\u95f2\u7f6e");
        o.put("workShiftTime", Records.millis(td.get("workShiftTime")));
        o.put("workClosingTime", Records.millis(td.get("workClosingTime")));
        o.put("userTime", 0L);
        return o;
    }

    /** The bookings of a dispatch, in booking-time order. */
    public static List<JSONObject> bookingsOf(Store store, JSONObject d) {
        final String code = d.getString("documentCode");
        List<JSONObject> out = store.where("taxiBookings", b -> code.equals(b.getString("dispatchCode")));
        out.sort((a, b) -> Records.compare(a.get("bookingTime"), b.get("bookingTime")));
        return out;
    }

    /** The dispatches the user drives or that carry one of the user's bookings. */
    public static List<JSONObject> visibleDispatches(Store store, JSONObject user) {
        String userId = user.getString("id");
        String employeeId = user.getString("employeeId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : store.list("taxiDispatches")) {
            boolean mine = employeeId != null && employeeId.equals(d.getString("driverId"));
            if (!mine) {
                for (JSONObject b : bookingsOf(store, d)) {
                    if (userId.equals(b.getString("userId"))) {
                        mine = true;
                        break;
                    }
                }
            }
            if (mine) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * A new open dispatch (stored) of the driver (a {@link #driverJson} card) with that use time;
     * the user is its creator.
     */
    static JSONObject openDispatch(Store store, JSONObject user, JSONObject driver, long useTime) {
        JSONObject d = new JSONObject(true);
        d.put("id", store.newId());
        d.put("documentCode", "DD" + Records.format(Records.now(), "yyyyMMdd") + d.getString("id"));
        d.put("driverId", driver.getString("usePersonId"));
        d.put("driver", driver.getString("usePersonName"));
        d.put("driverMobile", driver.getString("driverMobile"));
        d.put("plateNumber", driver.getString("plateNumber"));
        d.put("useTime", useTime);
        d.put("dispatchTime", Records.now());
        d.put("startTime", 0L);
        d.put("endtime", 0L);
        d.put("isEnd", NO);
        d.put("creatorId", user.getString("id"));
        store.insert("taxiDispatches", d);
        return d;
    }

    /** Puts the bookings into the dispatch, the user as their dispatcher. */
    static void assign(List<JSONObject> bookings, JSONObject d, JSONObject user) {
        for (JSONObject b : bookings) {
            b.put("dispatchCode", d.getString("documentCode"));
            b.put("dispatcher", user.getString("userName"));
        }
    }

    /** Km as the beans' text fields show it: "48", "47.6", "0.02" (two decimals at most). */
    static String km(Object v) {
        BigDecimal d = BigDecimal.valueOf(Records.number(v)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    // ================================================================== helpers

    private static JSONObject dispatchOf(Store store, JSONObject b) {
        return Records.isEmpty(b.getString("dispatchCode")) ? null : store.find("taxiDispatches", "documentCode", b.getString("dispatchCode"));
    }

    /** A dispatch the user drives (the drive-out writes are the driver's). */
    private static JSONObject drivenDispatch(Call c, JSONObject user, String documentCode) {
        JSONObject d = c.store().find("taxiDispatches", "documentCode", documentCode);
        if (d == null || user.getString("employeeId") == null || !user.getString("employeeId").equals(d.getString("driverId"))) {
            throw new Refusal(Reply.FAIL, "no dispatch " + documentCode + " driven by you");
        }
        return d;
    }

    private static JSONObject visibleDispatch(Call c, JSONObject user, String documentCode) {
        JSONObject d = c.store().find("taxiDispatches", "documentCode", documentCode);
        if (d == null || !visibleDispatches(c.store(), user).contains(d)) {
            throw new Refusal(Reply.FAIL, "no dispatch " + documentCode + " of yours");
        }
        return d;
    }

    /** A booking the user made, or one in a dispatch the user drives. */
    private static JSONObject visibleBooking(Call c, JSONObject user, String bookingCode) {
        JSONObject b = c.store().find("taxiBookings", "bookingCode", bookingCode);
        if (b != null) {
            if (user.getString("id").equals(b.getString("userId"))) {
                return b;
            }
            JSONObject d = dispatchOf(c.store(), b);
            if (d != null && user.getString("employeeId") != null && user.getString("employeeId").equals(d.getString("driverId"))) {
                return b;
            }
        }
        throw new Refusal(Reply.FAIL, "no booking " + bookingCode + " of yours");
    }

    /** The booking's dispatch when the booking may be signed now (dispatched, started, not ended, open). */
    private static JSONObject requireSignable(Call c, JSONObject b) {
        JSONObject d = dispatchOf(c.store(), b);
        if (d == null) {
            throw new Refusal(Reply.FAIL, "the booking is not dispatched");
        }
        if (YES.equals(b.getString("isCancel"))) {
            throw new Refusal(Reply.FAIL, "the booking is cancelled");
        }
        if (YES.equals(b.getString("isCheck"))) {
            throw new Refusal(Reply.FAIL, "the booking is signed already");
        }
        if (d.getLongValue("startTime") <= 0) {
            throw new Refusal(Reply.FAIL, "the drive-out has not started");
        }
        if (YES.equals(d.getString("isEnd"))) {
            throw new Refusal(Reply.FAIL, "the dispatch has ended");
        }
        return d;
    }

    /** The bookings named by "bookingCodes": each must exist, be undispatched and not cancelled. */
    private static List<JSONObject> freeBookings(Call c) {
        List<String> codes = c.strings("bookingCodes");
        if (codes.isEmpty()) {
            throw new Refusal(Reply.FAIL, "bookingCodes is required");
        }
        List<JSONObject> out = new ArrayList<>();
        for (String code : codes) {
            JSONObject b = c.store().find("taxiBookings", "bookingCode", code);
            if (b == null) {
                throw new Refusal(Reply.FAIL, "no booking " + code);
            }
            if (!Records.isEmpty(b.getString("dispatchCode"))) {
                throw new Refusal(Reply.FAIL, "booking " + code + " is dispatched already");
            }
            if (YES.equals(b.getString("isCancel"))) {
                throw new Refusal(Reply.FAIL, "booking " + code + " is cancelled");
            }
            if (!out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean hasFile(Store store, String bizCode, String bizId) {
        return !FileArea.filesOf(store, bizCode, bizId).isEmpty();
    }

    /** Km driven by the plate's vehicle between two instants, from the GPS points' mileage (0 when unknown). */
    private static double gpsKm(Store store, String plate, long from, long to) {
        Double min = null;
        Double max = null;
        for (JSONObject p : store.list("gpsPoints")) {
            Long t = Records.millis(p.get("receiveTime"));
            boolean same = plate.equals(p.getString("plateNumber"));
            if (same && t != null && t >= from && t <= to && p.get("mileage") != null) {
                double m = Records.number(p.get("mileage"));
                min = min == null ? m : Math.min(min, m);
                max = max == null ? m : Math.max(max, m);
            }
        }
        return min == null ? 0 : max - min;
    }

    private static boolean within(Object value, Long begin, Long end) {
        Long t = Records.millis(value);
        if (t == null) {
            return begin == null && end == null;
        }
        return (begin == null || t >= begin) && (end == null || t <= end);
    }

    private static double requireKm(Object v, String key) {
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            throw new Refusal(Reply.FAIL, key + " is required");
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            throw new Refusal(Reply.FAIL, key + " is not a number");
        }
    }
}
