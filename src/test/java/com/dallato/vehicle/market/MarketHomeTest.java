package com.dallato.vehicle.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Comparator;

import static com.dallato.vehicle.host.AppDriver.dialog;
import static com.dallato.vehicle.host.AppDriver.pickTime;
import static com.dallato.vehicle.host.AppDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market home: its prepare, drive-out and dispatch tabs and the jobs they open. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest extends MarketBase {

    @Test
    public void prepareTabShowsTheOpenDispatchItsTripsAndItsVehicle() {
        // Tab 0 is the prepare tab; the account's open dispatch supplies the driver name, the
        // plate and the trip markers shown here.
        View page = home("KY1001", 0);
        MapView map = page.findViewById(R.id.baiduMapView);
        // Waiting on the single vehicle marker lets the page's first requests complete before the
        // name and plate texts are read.
        waitFor(() -> markers(map, "marketLastplace").size() == 1);
        assertEquals("王强", AppDriver.text(page, R.id.tv_drvier_name));
        assertEquals("粤B24680", AppDriver.text(page, R.id.tv_car_type));

        after30s(); // the refresh redraws the trips instead of adding more markers
        // Exactly two trip markers must remain after the refresh, so a redraw that appended
        // markers instead of replacing them would fail here with four.
        assertEquals(2, markers(map, "taxiBook").size());
        for (Marker m : markers(map, "taxiBook")) {
            // Each trip marker carries its trip as a parcelable under the same key used to filter,
            // so the marker can be matched back to its booking.
            TaxiBookInfo trip = m.getExtraInfo().getParcelable("taxiBook");
            assertTrue(trip.getBookingCode().matches("YC202400009[34]"));
            // The stored meet point is converted with GpsUtils.wgs2bd; only latitude is compared,
            // at a 1e-9 tolerance, so the marker must come from that same conversion.
            assertEquals(GpsUtils.wgs2bd(trip.getMeetLatitude(), trip.getMeetLongitude())[0], m.getPosition().latitude, 1e-9);
        }
        // the vehicle stands where the server last saw it, in the map's (Baidu) coordinates
        JSONObject car = stored("vehicles", "plateNumber", "粤B24680");
        // The expected place is computed with the Baidu SDK's own GPS converter; the 1e-4
        // tolerance below, roughly ten metres of latitude, lets the app's marker differ slightly
        // from this conversion.
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(car.getDoubleValue("latitude"), car.getDoubleValue("longitude"))).convert();
        LatLng at = markers(map, "marketLastplace").get(0).getPosition();
        assertEquals(bd.latitude, at.latitude, 1e-4);
        assertEquals(bd.longitude, at.longitude, 1e-4);
    }

    @Test
    public void cancellingTheLastOpenTripClearsTheDispatchFromTheTab() {
        View page = home("KY1001", 0);
        MapView map = page.findViewById(R.id.baiduMapView);
        // Both trip markers must be drawn before cancelling, so the later empty check sees them
        // removed rather than never loaded.
        waitFor(() -> markers(map, "taxiBook").size() == 2);
        page.findViewById(R.id.tv_driver_cancle).performClick();
        type(dialog().findViewById(R.id.et_book_cancledesc), "customer is away");
        dialog().findViewById(R.id.top_right).performClick();

        // The store is polled because the cancel request completes asynchronously; the reason
        // typed in the dialog must reach the booking unchanged.
        waitFor(() -> "10".equals(booking("YC2024000093").getString("isCancel")));
        assertEquals("customer is away", booking("YC2024000093").getString("cancelReason"));
        // no open trip is left in DD2024000102: the tab offers a new order and drops the trips
        waitFor(() -> page.findViewById(R.id.ll_market_order).isShown() && markers(map, "taxiBook").isEmpty());
        // toast() waits up to 3 s for the matching toast before it asserts.
        toast(R.string.market_record_cancle_success);
    }

    @Test
    public void prepareTabRefusesSigningBeforeDriveOutAndCancellingSignedTrips() {
        // This account's dispatch holds one trip that has not been driven out, so signing is
        // refused with a toast and no dialog opens.
        View page = home("KY1002", 0);
        waitFor(() -> markers(page.findViewById(R.id.baiduMapView), "taxiBook").size() == 1);
        page.findViewById(R.id.tv_drive_sign).performClick();
        toast(R.string.market_record_sigin_notime_error);
        assertNull(dialog());

        // Marking the trip checked in the store and forcing the refresh makes the app load it as
        // signed; cancelling it must then be refused and the stored isCancel stay "20".
        change("taxiBookings", "YC2024000095", "isCheck", "10");
        after30s();
        page.findViewById(R.id.tv_driver_cancle).performClick();
        type(dialog().findViewById(R.id.et_book_cancledesc), "not needed");
        dialog().findViewById(R.id.top_right).performClick();
        toast(R.string.market_home_cancle_have_sign_nocancle);
        // The short run gives any cancel request time to reach the server before the unchanged
        // value is checked.
        runFor(300);
        assertEquals("20", booking("YC2024000095").getString("isCancel"));
    }

    @Test
    public void signingATripWithAPhotoOnThePrepareTab() throws Exception {
        View page = home("KY1001", 0);
        MapView map = page.findViewById(R.id.baiduMapView);
        // trips, vehicle and the own place (the marker without extras) are known
        waitFor(() -> markers(map, "taxiBook").size() == 2 && markers(map).size() == 4);
        // Signing opens a sheet; tapping its grid cell starts the camera, shootPhoto plays the
        // camera and returns a picture, and only then is top_right pressed, so the upload includes
        // the photo.
        page.findViewById(R.id.tv_drive_sign).performClick();
        Dialog sign = dialog();
        sign.findViewById(R.id.iv_grid_item).performClick();
        shootPhoto(main);
        sign.findViewById(R.id.top_right).performClick();

        waitFor(() -> "10".equals(booking("YC2024000093").getString("isCheck")));
        JSONObject trip = booking("YC2024000093");
        assertEquals("10", trip.getString("hasPic"));
        assertTrue(trip.getString("photographAddress").length() > 0);
        // The photo's latitude must lie within 0.01 degrees of where MarketBase placed the device,
        // showing the location fix is attached when signing.
        assertEquals(HERE_LAT, trip.getDoubleValue("photographLatitude"), 0.01);
        waitFor(() -> text(R.string.market_record_sign_success).equals(AppDriver.lastToast()));
    }

    @Test
    public void driverStartsSignsAndFinishesTheTaskFromTheDriveOutTab() throws Exception {
        // A zero startTime makes the dispatch not yet started, so the drive-out tab offers
        // starting the task first.
        change("taxiDispatches", "DD2024000102", "startTime", 0L);
        View page = home("KY1003", 1);
        MapView map = page.findViewById(R.id.baiduMapView);
        // The drive-out tab shows two vehicle-place markers; after the forced refresh the count
        // must still be two.
        waitFor(() -> markers(map, "marketLastplace").size() == 2);
        after30s();
        assertEquals(2, markers(map, "marketLastplace").size());
        page.findViewById(R.id.rl_market_notice).performClick();
        Activity task = driver.follow(5000);
        RecyclerView trips = task.findViewById(R.id.recyclerView);
        TextView commit = task.findViewById(R.id.btn_market_commit);
        waitFor(() -> trips.getAdapter().getItemCount() == 2 && trips.getChildCount() > 0);
        assertTrue(AppDriver.visibleText(task).contains("DD2024000102"));

        // Signing a trip before the task has started is refused, and the commit button still
        // offers to start.
        trips.getChildAt(0).findViewById(R.id.tv_sign).performClick();
        toast(R.string.market_driveout_have_no_sign);
        assertEquals(text(R.string.market_driveout_start_task), commit.getText().toString());
        // Starting sends the meter reading 35260 and a photo; the store must then hold a non-zero
        // startTime, startKm 35260 and startImg "10".
        kilometresAndPhoto(task, commit, "35260");
        waitFor(() -> dispatch("DD2024000102").getLongValue("startTime") > 0);
        assertEquals(35260, dispatch("DD2024000102").getDoubleValue("startKm"), 0);
        assertEquals("10", dispatch("DD2024000102").getString("startImg"));

        waitFor(() -> text(R.string.market_driveout_over_task).contentEquals(commit.getText()));
        // Finishing while a trip is unsigned is refused with a toast carrying "01"; the trip is
        // then signed through the confirmation dialog's positive button.
        commit.performClick();
        toast(R.string.market_not_to_sign_when_have_sign_hint, "01");
        runFor(100);
        trips.getChildAt(0).findViewById(R.id.tv_sign).performClick();
        waitFor(() -> dialog() instanceof AlertDialog);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(R.string.market_record_sign_success).equals(AppDriver.lastToast()));
        assertEquals("10", booking("YC2024000093").getString("isCheck"));

        // Finishing at 35300 closes the task screen; the stored extractKm must be 35300 − 35260 =
        // 40, the distance between the two readings.
        kilometresAndPhoto(task, commit, "35300");
        waitFor(task::isFinishing);
        assertEquals("10", dispatch("DD2024000102").getString("isEnd"));
        assertEquals(40, dispatch("DD2024000102").getDoubleValue("extractKm"), 0);
    }

    @Test
    public void navigatingToATripOffersTheInstalledMapAndStartsWhereTheDeviceIs() {
        // Installing a package under this name in the shadow package manager lets the navigation
        // sheet find that map app installed.
        PackageInfo tencentMap = new PackageInfo();
        tencentMap.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMap);
        View page = home("KY1003", 1);
        MapView map = page.findViewById(R.id.baiduMapView);
        waitFor(() -> markers(map, "marketLastplace").size() == 2);
        // the pin of the trip away from the device (the device's own marker covers the other), then its info window
        Marker away = Collections.max(markers(map, "marketLastplace"),
                Comparator.comparingDouble(m -> Math.abs(m.getPosition().latitude - HERE_LAT)));
        // The pin's screen point comes from the map projection; a drag that starts and ends 5 px
        // above it reaches the marker, and the info window, the map view's last child, is then
        // clicked.
        Point pin = map.getMap().getProjection().toScreenLocation(away.getPosition());
        AppDriver.drag(map.getChildAt(0), pin.x, pin.y - 5, pin.x, pin.y - 5);
        runFor(300);
        map.getChildAt(map.getChildCount() - 1).performClick();
        // An empty start means the route link carries no fromcoord; the same must hold when
        // navigating from the task screen's first trip.
        assertEquals("", routeStartInTencentMap());

        page.findViewById(R.id.rl_market_notice).performClick();
        Activity task = driver.follow(5000);
        RecyclerView trips = task.findViewById(R.id.recyclerView);
        waitFor(() -> trips.getAdapter().getItemCount() == 2 && trips.getChildCount() > 0);
        trips.getChildAt(0).findViewById(R.id.tv_navia).performClick();
        assertEquals("", routeStartInTencentMap());
    }

    /** Picks Tencent Map in the navigation sheet; the start the route link gives, or "" for none. */
    private static String routeStartInTencentMap() {
        // The sheet is ready once its ll_list exists; entry 2 of market_navia_maps is the one
        // tapped.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.ll_list) != null);
        String name = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.market_navia_maps)[2];
        AppDriver.withText(dialog().findViewById(R.id.ll_list), name).performClick();
        Intent link;
        // Started intents are drained until one has the qqmap scheme; running out ends the loop
        // with null, which fails the assertion below.
        while ((link = AppDriver.nextStarted()) != null && !"qqmap".equals(link.getScheme())) {
            // screens and prompts before it
        }
        assertTrue(link != null);
        String start = link.getData().getQueryParameter("fromcoord");
        return start == null ? "" : start;
    }

    /** Taps start / finish and fills its sheet: the meter reading and a photo. */
    private static void kilometresAndPhoto(Activity task, View commit, String km) throws Exception {
        // The same button starts and finishes the task, so one helper serves both; the sheet is
        // waited for because it opens after the click.
        commit.performClick();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.et_input_mile) != null);
        Dialog sheet = dialog();
        type(sheet.findViewById(R.id.et_input_mile), km);
        sheet.findViewById(R.id.iv_grid_item).performClick();
        // The result goes to the task activity, since that activity started the camera.
        shootPhoto(task);
        sheet.findViewById(R.id.top_right).performClick();
    }

    @Test
    public void dispatchingABookingByHandToAChosenDriver() {
        // Tab 2 is the dispatch tab; its tip counts the bookings awaiting dispatch, three here.
        View page = home("KY1001", 2);
        TextView tips = page.findViewById(R.id.tv_top_tips);
        waitFor(() -> text(R.string.market_have_nodispatch_tips, 3).contentEquals(tips.getText()));
        // Dispatching with no booking selected only toasts; selecting the row first lets the next
        // tap open the driver search.
        page.findViewById(R.id.handleDispatch).performClick();
        toast(R.string.market_have_noselect_order);
        runFor(100);
        row(page.findViewById(R.id.recyclerView), "YC2024000101").performClick();
        runFor(100);
        page.findViewById(R.id.handleDispatch).performClick();

        FragmentActivity search = (FragmentActivity) driver.follow(5000);
        // The search is by driver name; waiting for the plate makes sure the result list has
        // loaded before its first row's time button is tapped.
        type(search.findViewById(R.id.et_site_text), "赵磊");
        waitFor(() -> AppDriver.visibleText(search).contains("粤B67890"));
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_user_time).performClick();
        runFor(100);
        // The booking's own time is picked; stored useTime must equal it rounded down to the
        // minute plus one minute, e.g. 1,000,125,000 ms gives 1,000,080,000 + 60,000 =
        // 1,000,140,000.
        long bookedFor = booking("YC2024000101").getLongValue("bookingTime");
        pickTime(search, bookedFor);
        runFor(100);
        search.findViewById(R.id.btn_market_commit).performClick();

        waitFor(search::isFinishing);
        JSONObject d = dispatch(booking("YC2024000101").getString("dispatchCode"));
        assertEquals("20005", d.getString("driverId"));
        assertEquals("粤B67890", d.getString("plateNumber"));
        assertEquals(bookedFor / 60000 * 60000 + 60000, d.getLongValue("useTime"));
        // The other waiting booking gets no dispatch code, so only the selected booking was sent.
        assertNull(booking("YC2024000102").getString("dispatchCode"));
    }

    @Test
    public void dispatchingByHandGoesToTheMatchingDriverWhoseTimeWasPicked() {
        long bookedFor = booking("YC2024000101").getLongValue("bookingTime");
        synchronized (server.store()) { // 赵磊 (listed first) has an open dispatch that day; 赵磊明 is idle
            server.store().insert("employees", JSON.parseObject("{id:'20009', name:'赵磊明', department:'南山分部'}"));
            server.store().insert("taxiDrivers", JSON.parseObject("{usePersonId:'20009', plateNumber:'粤B12345'}"));
            // This open dispatch puts driver 20005 on the booking's own time, making that driver
            // busy for it.
            server.store().insert("taxiDispatches", JSON.parseObject("{documentCode:'DD2024000199', driverId:'20005',"
                    + " driver:'赵磊', plateNumber:'粤B67890', useTime:" + bookedFor + ", isEnd:'20'}"));
        }
        // The key matches both drivers' names, so both appear in the results.
        FragmentActivity search = searchDriversForYC2024000101("赵磊");
        waitFor(() -> AppDriver.visibleText(search).contains("赵磊明"));
        // The extra wait lets the list finish binding, so the time button's visibility is read
        // after any update.
        runFor(500);
        View time = row(search.findViewById(R.id.recyclerView), "赵磊明").findViewById(R.id.btn_user_time);
        // The idle matching driver must offer a time picker; the booking must then go to driver
        // 20009 rather than the busy driver listed first.
        assertEquals(View.VISIBLE, time.getVisibility());
        time.performClick();
        runFor(100);
        pickTime(search, bookedFor);
        runFor(100);
        search.findViewById(R.id.btn_market_commit).performClick();

        waitFor(search::isFinishing);
        assertEquals("20009", dispatch(booking("YC2024000101").getString("dispatchCode")).getString("driverId"));
    }

    /** A driver busy only on another day gets the booking in a new dispatch by hand. */
    @Test
    public void dispatchingByHandToADriverBusyOnAnotherDayCreatesANewDispatch() {
        long bookedFor = booking("YC2024000101").getLongValue("bookingTime");
        synchronized (server.store()) { // 赵磊's only open dispatch is three days later
            // The busy dispatch lies 3 × 86,400,000 = 259,200,000 ms after the booking, so it
            // falls on another day.
            server.store().insert("taxiDispatches", JSON.parseObject("{documentCode:'DD2024000199', driverId:'20005',"
                    + " driver:'赵磊', plateNumber:'粤B67890', useTime:" + (bookedFor + 3 * 86400_000L) + ", isEnd:'20'}"));
        }
        FragmentActivity search = searchDriversForYC2024000101("赵磊");
        waitFor(() -> AppDriver.visibleText(search).contains("粤B67890"));
        runFor(500);
        row(search.findViewById(R.id.recyclerView), "赵磊").findViewById(R.id.btn_user_time).performClick();
        runFor(100);
        pickTime(search, bookedFor);
        runFor(100);
        search.findViewById(R.id.btn_market_commit).performClick();
        runFor(300);
        // A confirmation dialog may appear on commit; if it does, its positive button is pressed,
        // and either way the screen must close with a dispatch for driver 20005.
        if (dialog() instanceof AlertDialog) {
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        waitFor(search::isFinishing);
        assertEquals("20005", dispatch(booking("YC2024000101").getString("dispatchCode")).getString("driverId"));
    }

    /** Tapping dispatch after a search that finds no driver leaves the empty search screen open. */
    @Test
    public void dispatchingByHandAfterASearchThatFindsNoDriverDoesNothing() {
        FragmentActivity search = searchDriversForYC2024000101("赵磊");
        waitFor(() -> AppDriver.visibleText(search).contains("粤B67890"));
        // A name that matches nobody empties the list; waiting on the error layout's state makes
        // sure the empty result is shown before commit is tapped.
        type(search.findViewById(R.id.et_site_text), "无此司机");
        EmptyLayout empty = search.findViewById(R.id.error_layout);
        waitFor(() -> empty.getErrorState() == 3);
        runFor(300);
        View commit = search.findViewById(R.id.btn_market_commit);
        // The commit button stays visible with nothing to pick; after the tap the screen must stay
        // open and the booking still have no dispatch code.
        assertTrue(commit.isShown());
        commit.performClick();
        runFor(300);

        assertFalse(search.isFinishing());
        assertNull(booking("YC2024000101").getString("dispatchCode"));
    }

    /** Opens dispatch by hand for YC2024000101 from the dispatch tab and searches drivers by the key. */
    private FragmentActivity searchDriversForYC2024000101(String key) {
        View page = home("KY1001", 2);
        // Waiting for the booking's code makes sure the list has loaded before its row is
        // selected; the caller waits for the search results itself.
        waitFor(() -> AppDriver.visibleText(page).contains("YC2024000101"));
        row(page.findViewById(R.id.recyclerView), "YC2024000101").performClick();
        runFor(100);
        page.findViewById(R.id.handleDispatch).performClick();

        FragmentActivity search = (FragmentActivity) driver.follow(5000);
        type(search.findViewById(R.id.et_site_text), key);
        return search;
    }

    @Test
    public void dispatchingAutomaticallyThenSavingOneMatchedDriver() {
        View page = home("KY1001", 2);
        TextView tips = page.findViewById(R.id.tv_top_tips);
        waitFor(() -> text(R.string.market_have_nodispatch_tips, 3).contentEquals(tips.getText()));
        // Automatic dispatch here runs with cb_multiple ticked before autoDispatch is tapped.
        page.findViewById(R.id.cb_multiple).performClick();
        runFor(100);
        page.findViewById(R.id.autoDispatch).performClick();

        FragmentActivity select = (FragmentActivity) driver.follow(5000);
        waitFor(() -> AppDriver.visibleText(select).contains("赵磊"));
        View card = row(select.findViewById(R.id.recyclerView), "赵磊");
        card.findViewById(R.id.rb_item).performClick();
        runFor(100);
        // Saving with a driver chosen but no use time is refused; the time is then set one hour
        // from now and saving again closes the screen.
        select.findViewById(R.id.right_action).performClick();
        toast(R.string.market_dispatch_commit_haveno_ustime_error);
        card.findViewById(R.id.btn_set_time).performClick();
        runFor(100);
        long useTime = System.currentTimeMillis() + 3600_000L;
        pickTime(select, useTime);
        runFor(100);
        select.findViewById(R.id.right_action).performClick();

        waitFor(select::isFinishing);
        // the server matched 张伟's two bookings to the first driver; 李娜's one still waits
        String code = booking("YC2024000101").getString("dispatchCode");
        assertEquals(code, booking("YC2024000103").getString("dispatchCode"));
        assertNull(booking("YC2024000102").getString("dispatchCode"));
        assertEquals("20005", dispatch(code).getString("driverId"));
        // Stored useTime must be the picked time truncated to the minute, e.g. 7,200,030,000 ms
        // becomes 7,200,000,000.
        assertEquals(useTime / 60000 * 60000, dispatch(code).getLongValue("useTime"));
    }

    @Test
    public void aDeadTokenSendsTheUserToSignIn() {
        signIn("KY1001");
        // The token is ended on the server before launch, so the home's first request meets a dead
        // token.
        AppDriver.endToken(server, token);
        driver.launch(MarkerMainActivity.class, null);
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Started intents are polled until one appears; it must open the login screen, and the
        // token-timeout toast must show.
        waitFor(() -> (next[0] = AppDriver.nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        toast(R.string.tip_api_token_outime);
    }
}
