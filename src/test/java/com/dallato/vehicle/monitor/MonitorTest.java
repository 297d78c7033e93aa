package com.dallato.vehicle.monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dallato.vehicle.monitor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live monitoring: the three map stand-ins, the vehicle list, the multi-choice picker, driver calls. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    /**
     * Values handed to setMapTypeKey before launch, so the new activity builds that kind of map.
     */
    private static final int GAODE = 0, BAIDU = 1, GOOGLE = 2;
    /**
     * Expected plateGroups output: one inner list per marker, plates sorted within each and groups
     * sorted by their string form. The last group is the two vehicles setUp places on one point.
     */
    private static final String GROUPS = "[[粤B12345], [粤B24680], [粤B67890, 粤BD88888]]";

    private BackendServer server;
    /**
     * One driver per test; tearDown finishes every activity it launched before stopping the
     * server.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Kept so aDeadTokenSendsTheUserToLogin can end this session on the server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The expected vehicles, such as the four plates in GROUPS, are those the backend returns
        // for KY1001.
        token = AppDriver.signIn(server, "KY1001");
        synchronized (server.store()) {
            // 粤BD88888 parks where 粤B67890 stands: one map point for two vehicles
            JSONObject parked = server.store().find("vehicles", "vmsId", "40005");
            JSONObject other = server.store().find("vehicles", "vmsId", "40002");
            // Copying both coordinates exactly makes the two vehicles share a single marker, which
            // is the final pair in GROUPS.
            parked.put("latitude", other.get("latitude"));
            parked.put("longitude", other.get("longitude"));
        }
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void baiduMapShowsTheUsersVehiclesAndTheTappedOne() {
        // open() returns only after three markers carry their data, or after five seconds.
        MonitorActivity screen = open(BAIDU);
        // KY1001 sees the four Shenzhen vehicles, two of them on one marker
        assertEquals(GROUPS, plateGroups(screen).toString());

        // The tap goes to the map view at the marker's projected screen point, so the map's own
        // click handling chooses the vehicle.
        tap(mapView(screen), screenPoint(screen, markerOf(screen, "粤B12345")));
        // The status text arrives after the tap, so the test waits up to three seconds before
        // checking the full line with the plate.
        AppDriver.runUntil(() -> AppDriver.visibleText(screen).contains("行驶中 / 42.5km/h"), 3000);
        assertTrue(AppDriver.visibleText(screen).contains("粤B12345 行驶中 / 42.5km/h"));
        // With the map shown, list() finds the bottom sheet, which holds only the tapped vehicle.
        List<String> sheet = rows(screen);
        assertEquals(1, sheet.size());
        assertTrue(sheet.get(0), sheet.get(0).contains("Driver: 赵磊"));
    }

    @Test
    public void gaodeAndGoogleMapsShowTheSameMarkersAndKeepThemWhenTapped() {
        for (int type : new int[]{GAODE, GOOGLE}) {
            MonitorActivity screen = open(type);
            assertEquals("map type " + type, GROUPS, plateGroups(screen).toString());
            // one vehicle, then (still in view on Google's closer zoom) the next
            for (String plate : type == GOOGLE ? new String[]{"粤B12345", "粤B67890"} : new String[]{"粤B12345"}) {
                tap(mapView(screen), screenPoint(screen, markerOf(screen, plate)));
                // Groups are re-checked after each tap, proving a tap neither drops nor regroups
                // markers.
                assertEquals("map type " + type, GROUPS, plateGroups(screen).toString());
                assertTrue(shown(screen).contains(plate));
            }
            // Finishing before the next map type leaves only the new screen's map view shown, so
            // mapView and kept read the right map.
            driver.finishAll();
        }
    }

    @Test
    public void listTabFiltersByStatusFollowsThePollAndLeadsToTheMap() {
        MonitorActivity screen = openList();
        // texts() joins every TextView of the row, so this one string pins the row layout: plate,
        // vehicle type, driver, use and status, one per line.
        assertTrue(rows(screen).get(0).contains("粤B12345\n9.6米 Other vehicle\nDriver: 赵磊\nUsed by: Express delivery\nStatus: 行驶中 / 42.5km/h"));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Gives the tab change time to re-filter the adapter before the rows are read.
        AppDriver.runFor(50);
        assertEquals(Collections.singletonList("粤B24680"), shown(screen));
        assertTrue(rows(screen).get(0).contains("离线"));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppDriver.runFor(50);
        assertEquals(3, rows(screen).size());

        // the 30-second poll brings the new reports into the list
        synchronized (server.store()) {
            // Only the speed changes, so the first row stays 粤B12345 and its status line is the
            // one to watch.
            server.store().find("vehicles", "vmsId", "40001").put("speed", 55.5);
        }
        // Idling the main looper thirty seconds fires the screen's periodic refresh; runUntil then
        // waits up to three seconds for the reply to reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppDriver.runUntil(() -> rows(screen).get(0).contains("行驶中 / 55.5km/h"), 3000);
        // The refreshed list still holds three rows, so the tab-1 filter survives the refresh.
        assertEquals(3, rows(screen).size());
        assertTrue(rows(screen).get(0).contains("Status: 行驶中 / 55.5km/h"));

        // a row opens the map on that vehicle's marker
        rowView(screen, "粤B67890").findViewById(R.id.item_car_list).performClick();
        // Once the map tab is shown, list() returns the bottom sheet. Two entries means it shows
        // the shared marker of 粤B67890 and 粤BD88888.
        AppDriver.runUntil(() -> data(list(screen)).size() == 2, 3000);
        assertEquals(R.id.rb_tab_map, ((RadioGroup) screen.findViewById(R.id.rg_map_or_cars)).getCheckedRadioButtonId());
        assertEquals("[粤B67890, 粤BD88888]", shown(screen).toString());
    }

    @Test
    public void aPickedSiteNarrowsTheVehiclesUntilCleared() {
        MonitorActivity screen = openList();
        screen.findViewById(R.id.tv_select_site).performClick();
        // follow waits up to three seconds for the search activity the click started.
        Activity search = driver.follow(3000);
        ((EditText) search.findViewById(R.id.et_site_text)).setText("宝安");
        RecyclerView sites = search.findViewById(R.id.recyclerView);
        // Results come from the server after typing, so the test waits up to five seconds for the
        // matching row.
        AppDriver.runUntil(() -> AppDriver.withText(sites, "宝安分部") != null, 5000);
        // The row is found among the laid-out children and clicked, so the search activity
        // finishes with that site as its result.
        for (int i = 0; i < sites.getChildCount(); i++) {
            if (AppDriver.withText(sites.getChildAt(i), "宝安分部") != null) {
                sites.getChildAt(i).performClick();
            }
        }
        // Hands the search activity's result back to the monitor screen, which then shows the site
        // name and filters by it.
        AppDriver.returnResult(screen, search);
        assertEquals("宝安分部", AppDriver.text(screen, R.id.tv_select_site));
        AppDriver.runUntil(() -> shown(screen).size() == 1, 3000);
        assertEquals(Collections.singletonList("粤B24680"), shown(screen));

        // the 30-second poll keeps to the site, with a vehicle moved to it meanwhile
        synchronized (server.store()) {
            // Giving 40001 the departmentId the test expects under the picked site makes the next
            // refresh include 粤B12345.
            server.store().find("vehicles", "vmsId", "40001").put("departmentId", "30003");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Waits for the count to leave one, then checks both plates.
        AppDriver.runUntil(() -> shown(screen).size() != 1, 3000);
        assertEquals("[粤B12345, 粤B24680]", shown(screen).toString());

        // The clear icon drops the site filter; four rows mean the unfiltered list is back.
        screen.findViewById(R.id.iv_search_plate_del).performClick();
        AppDriver.runUntil(() -> shown(screen).size() == 4, 3000);
        assertEquals(4, shown(screen).size());
    }

    @Test
    public void aBaiduMarkerFollowsItsVehicleOutOfTheFirstView() {
        MonitorActivity screen = open(BAIDU);
        for (int poll = 1; poll <= 2; poll++) {
            // Each poll moves 40001 a further 0.05 degrees north and east of 22.60, 114.05. Poll 1
            // puts it at 22.65, 114.10 and poll 2 at 22.70, 114.15.
            double lat = 22.60 + poll * 0.05;
            synchronized (server.store()) {
                JSONObject moving = server.store().find("vehicles", "vmsId", "40001");
                moving.put("latitude", lat);
                moving.put("longitude", 114.05 + poll * 0.05);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // A marker matches when its Baidu LatLng latitude is within 0.02 of the new value. A
            // marker still at the previous poll's point is 0.05 away, so it cannot match.
            assertTrue("poll " + poll, AppDriver.runUntil(() -> kept(screen, "Marker").stream().anyMatch(m ->
                    Math.abs(((com.baidu.mapapi.model.LatLng) call(m, "getPosition")).latitude - lat) < 0.02), 3000));
            // The groups stay the same, so the marker moves rather than being duplicated.
            assertEquals("poll " + poll, GROUPS, plateGroups(screen).toString());
        }
    }

    @Test
    public void pickedVehiclesAreTheOnlyOnesOnTheMap() {
        MonitorActivity screen = openList();
        screen.findViewById(R.id.tv_multi_selected).performClick();
        Activity picker = driver.follow(3000);
        TextView title = picker.findViewById(R.id.tv_multiple_title);
        View ok = picker.findViewById(R.id.btn_choise);
        // The picker's title shows the count of all four vehicles on opening.
        assertTrue(title.getText().toString(), title.getText().toString().contains("4"));

        // all start picked: un-pick two
        ListView list = picker.findViewById(R.id.recyclerView);
        for (String plate : new String[]{"粤B12345", "粤B24680"}) {
            // The index comes from the adapter's data, not from laid-out children, and
            // performItemClick makes the list's item listener toggle that entry.
            int at = plates(data(list)).indexOf(plate);
            list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        }
        assertEquals("2 picked", title.getText().toString());
        ok.performClick();
        // Confirm finishes the picker with result code 1003 and the picked DevicesInfo list under
        // selected_list.
        assertEquals(1003, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("[粤B67890, 粤BD88888]", plates(result.getParcelableArrayListExtra("selected_list")).toString());

        // Delivering the result leaves only the picked vehicles' single shared marker on the map.
        AppDriver.returnResult(screen, picker);
        AppDriver.runUntil(() -> plateGroups(screen).size() == 1, 3000);
        assertEquals("[[粤B67890, 粤BD88888]]", plateGroups(screen).toString());

        // with none picked there is nothing to confirm
        picker.findViewById(R.id.tv_multiple_all).performClick();
        AppDriver.runFor(50);
        picker.findViewById(R.id.tv_multiple_all).performClick();
        assertFalse(ok.isEnabled());
    }

    @Test
    public void aDriverCallIsRecordedBeforeTheDialerOpens() {
        synchronized (server.store()) {
            // With no drivers on 40003, that vehicle's call button shows the no-phone toast
            // instead of a dialog.
            server.store().find("vehicles", "vmsId", "40003").put("driverIds", new JSONArray());
        }
        MonitorActivity screen = openList();
        rowView(screen, "粤B24680").findViewById(R.id.tv_cars_call).performClick();
        assertEquals(screen.getString(R.string.tips_have_no_phone), AppDriver.lastToast());

        rowView(screen, "粤B12345").findViewById(R.id.tv_cars_call).performClick();
        // The dialog lists 粤B12345's two drivers; the first row shows the name but not the full
        // number.
        ListView drivers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(2, drivers.getAdapter().getCount());
        View first = drivers.getAdapter().getView(0, null, drivers);
        assertEquals("赵磊", AppDriver.text(first, R.id.tv_driver_name));
        assertFalse(AppDriver.text(first, R.id.tv_driver_number).contains("13500135000"));
        // Choosing the first driver and then the positive button starts the recorded call.
        drivers.performItemClick(first, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // One-slot array, so the lambda can hand back the started intent.
        Intent[] dial = new Intent[1];
        AppDriver.runUntil(() -> (dial[0] = AppDriver.nextStarted()) != null, 5000);
        assertNotNull("the dialer opens", dial[0]);
        // The dial intent carries the full number that the row did not show.
        assertEquals("tel:13500135000", dial[0].getData().toString());
        synchronized (server.store()) {
            List<JSONObject> calls = server.store().list("phoneCalls");
            // Exactly one call is stored, with the signed-in user's id and the chosen driver's
            // full number.
            assertEquals(1, calls.size());
            assertEquals("10001 赵磊 13500135000", calls.get(0).getString("userId") + " "
                    + calls.get(0).getString("driverName") + " " + calls.get(0).getString("driverPhone"));
        }
    }

    @Test
    public void aDeadTokenSendsTheUserToLogin() {
        // The token is ended before launch, so the screen's first request already fails.
        AppDriver.endToken(server, token);
        KyeSharedPreference.getInstance().setMapTypeKey(BAIDU);
        driver.launch(MonitorActivity.class, new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        // follow waits up to five seconds for the login screen that the failed request opens.
        Activity next = driver.follow(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertEquals(next.getString(R.string.tip_api_token_outime), AppDriver.lastToast());
    }

    // ------------------------------------------------------------------ helpers

    private MonitorActivity open(int mapType) {
        // Saved before launch so the activity creates that map type.
        KyeSharedPreference.getInstance().setMapTypeKey(mapType);
        MonitorActivity screen = driver.launch(MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        AppDriver.runUntil(() -> {
            try { // the Gaode map adds its markers on a worker thread, each given its data after it is added
                return plateGroups(screen).size() == 3;
            } catch (RuntimeException markerWithoutDataYet) {
                return false;
            }
        }, 5000);
        return screen;
    }

    private MonitorActivity openList() {
        MonitorActivity screen = open(BAIDU);
        screen.findViewById(R.id.rb_tab_list).performClick();
        // Waits up to three seconds for all four vehicles to appear in the list tab.
        AppDriver.runUntil(() -> rows(screen).size() == 4, 3000);
        return screen;
    }

    /** Each marker's vehicles, sorted. */
    private static List<List<String>> plateGroups(Activity screen) {
        List<List<String>> out = new ArrayList<>();
        for (Object m : kept(screen, "Marker")) {
            List<String> p = plates(devices(m));
            // Sorting inside each group and then across groups makes the output independent of the
            // order markers were added.
            Collections.sort(p);
            out.add(p);
        }
        out.sort((a, b) -> a.toString().compareTo(b.toString()));
        return out;
    }

    private static List<DevicesInfo> devices(Object marker) {
        Bundle b = Screens.data(marker);
        List<DevicesInfo> group = b.getParcelableArrayList("dlist");
        // A marker with several vehicles keeps them under dlist. One with a single vehicle keeps
        // it under devicesInfo, wrapped here as a one-item list.
        return group != null ? group : Collections.singletonList(b.getParcelable("devicesInfo"));
    }

    private static Object markerOf(Activity screen, String plate) {
        for (Object m : kept(screen, "Marker")) {
            if (plates(devices(m)).contains(plate)) {
                return m;
            }
        }
        // An AssertionError fails the test outright, naming the plate.
        throw new AssertionError("no marker for " + plate);
    }

    private static Point screenPoint(Activity screen, Object marker) {
        Object map = call(mapView(screen), "getMap");
        Object position = call(marker, "getPosition");
        if (map instanceof com.amap.api.maps.AMap) {
            PointF f = (PointF) call(map, "toScreen", position);
            return new Point((int) f.x, (int) f.y);
        }
        return (Point) call(call(map, "getProjection"), "toScreenLocation", position);
    }

    private static void tap(View view, Point p) {
        // A drag that starts and ends on one point acts as a tap.
        AppDriver.drag(view, p.x, p.y, p.x, p.y);
    }

    /** The list tab's list, or the map's bottom sheet. */
    private static ListView list(Activity screen) {
        // The list tab and the map's bottom sheet both use R.id.listView. isShown picks the
        // visible one, and null is returned when neither is shown.
        for (View v : AppDriver.views(screen.getWindow().getDecorView(), View.class)) {
            if (v.getId() == R.id.listView && v.isShown()) {
                return (ListView) v;
            }
        }
        return null;
    }

    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        ListView list = list(screen);
        // out.size() doubles as the row index: row i is built and added before row i+1, so each
        // item gets its own position.
        data(list).forEach(d -> out.add(texts(list.getAdapter().getView(out.size(), null, list))));
        return out;
    }

    private static List<DevicesInfo> data(ListView list) {
        List<DevicesInfo> out = new ArrayList<>();
        // A null list or adapter gives an empty result, so runUntil conditions can poll before the
        // list exists.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add((DevicesInfo) list.getAdapter().getItem(i));
        }
        return out;
    }

    private static List<String> shown(Activity screen) {
        return plates(data(list(screen)));
    }

    private static View rowView(Activity screen, String plate) {
        ListView list = list(screen);
        return list.getAdapter().getView(plates(data(list)).indexOf(plate), null, list);
    }

    private static List<String> plates(List<DevicesInfo> devices) {
        List<String> out = new ArrayList<>();
        for (DevicesInfo d : devices) {
            out.add(d.getPlateNumber());
        }
        return out;
    }
}
