/*
 * Robolectric tests drive ChargingListActivity through AppDriver, with a BackendServer started for
 * each test and the same user signed in every time. Each test first places the device with openAt,
 * then checks what follows: markers on the Baidu map, the popup a marker tap opens, the list's
 * sorting and voltage filter, the city picker's result, and the screen started next. markers reads
 * every marker inside near-world bounds. tap projects a marker's position to screen pixels and
 * touches there. nextStarted drops started intents without a component before a test compares the
 * next screen. UserData.areaCode is static and shared by all tests, so setUp clears it.
 */
package com.dallato.vehicle.chartge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ScanerPlateActivity;
import com.dallato.vehicle.ui.chartge.activity.SelectChargingCityActivity;
import com.dallato.vehicle.ui.chartge.activity.ViewElectricSiteDetailsActivity;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a charging station: the located city's stations on the map and in the list, the voltage
 * filter, another city, a station's details and the scan button, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingStationsTest {

    /**
     * Started in setUp and stopped in tearDown. filterWithoutStationsEmptiesTheMap edits its store
     * in the middle of a test.
     */
    private BackendServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        driver = new AppDriver();
        // The scan button writes this static field, and the first test expects 440300 in it
        // afterwards, so it is cleared here to keep one test's area out of the next.
        UserData.areaCode = "";
        AppDriver.signIn(server, "KY1001");
    }

    @After
    public void tearDown() {
        // Open screens are finished before the server stops.
        driver.finishAll();
        server.stop();
    }

    @Test
    public void mapShowsTheCitysStationsAndATappedOnesDetails() {
        // A point in central Shenzhen, so the city label shows 深圳市.
        ChargingListActivity host = openAt(22.5427, 114.0582);
        assertTrue(AppDriver.visibleText(host).contains("深圳市"));
        BaiduMap map = ((MapView) host.findViewById(R.id.map_view)).getMap();
        // Stations arrive after the screen opens, so the test polls for up to 5000 ms until at
        // least two markers are on the map.
        assertTrue(AppDriver.runUntil(() -> markers(map).size() >= 2, 5000));
        // Loading the stations must not raise any dialog.
        assertNull(AppDriver.dialog());
        // The marker furthest east is the Nanshan station.
        Marker nanshan = markers(map).stream().max(Comparator.comparingDouble(m -> m.getPosition().longitude)).get();
        tap(host.findViewById(R.id.map_view), map, nanshan);
        assertTrue(AppDriver.runUntil(() -> popupText().contains("南山科技园充电站"), 5000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The Nanshan popup counts one fast and one slow connector.
        assertEquals("1", ((TextView) popup.getContentView().findViewById(R.id.tv_fast)).getText().toString());
        assertEquals("1", ((TextView) popup.getContentView().findViewById(R.id.tv_slow)).getText().toString());

        popup.getContentView().findViewById(R.id.tv_details).performClick();
        // follow waits up to 2000 ms and returns the activity that the details tap started.
        Activity details = driver.follow(2000);
        assertTrue(details instanceof ViewElectricSiteDetailsActivity);
        String text = AppDriver.visibleText(details);
        assertTrue(text, text.contains("广东省深圳市南山区科技园南路20号") && text.contains("750V") && text.contains("220V")
                && text.contains("充电期间免停车费"));

        // The scan button hands the area on to the plate screen.
        host.findViewById(R.id.rl_scan_code).performClick();
        // nextStarted skips intents without a component, so this compares the first real screen
        // started.
        assertEquals(ScanerPlateActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the scan tap, the shared area code holds the located city's code.
        assertEquals("440300", UserData.areaCode);
    }

    @Test
    public void listSortsByDistanceAndTheVoltageFilterNarrowsIt() {
        // At Bao'an airport: the Bao'an station is the nearer one.
        ChargingListActivity host = openAt(22.6395, 113.8110);
        // ll_right switches the screen from the map to the list, whose header reads Charging
        // stations.
        AppDriver.click(host, R.id.ll_right);
        assertTrue(AppDriver.visibleText(host).contains("Charging stations"));
        ListView list = host.findViewById(R.id.lv_charging);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // Before any sort is picked, Nanshan is first even though Bao'an is nearer to this point,
        // so the first order is not by distance.
        assertEquals("南山科技园充电站", stationAt(list, 0));

        host.findViewById(R.id.rl_sort).performClick();
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Item 1 of the sort popup sets sortType to "0", and Bao'an, the nearer station, then
        // moves to the top.
        shadowOf(sorts).performItemClick(1);
        assertEquals("0", host.sortType);
        assertTrue(AppDriver.runUntil(() -> "宝安中心充电站".equals(stationAt(list, 0)), 5000));

        host.findViewById(R.id.rl_type).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Item 2 of the type popup sets voltageFilter to "0", and the filter label then reads
        // Below 500 V.
        shadowOf(types).performItemClick(2);
        assertEquals("0", host.voltageFilter);
        // Only the Nanshan station has a connector under 500 V.
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // Rows exist as child views only after populateItems, and getChildAt(0) below needs them.
        shadowOf(list).populateItems();
        assertTrue(AppDriver.visibleText(host).contains("Below 500 V"));
        // ll_left inside a row opens that station's details.
        list.getChildAt(0).findViewById(R.id.ll_left).performClick();
        Activity details = driver.follow(2000);
        assertTrue(details instanceof ViewElectricSiteDetailsActivity);
        assertTrue(AppDriver.visibleText(details).contains("南山科技园充电站"));
    }

    @Test
    public void anotherCityPickedReplacesTheStations() {
        ChargingListActivity host = openAt(22.5427, 114.0582);
        host.findViewById(R.id.rl_city).performClick();
        Activity pick = driver.follow(2000);
        assertTrue(pick instanceof SelectChargingCityActivity);
        // The picker shows the located city, 深圳市, as its current location.
        assertEquals("深圳市", AppDriver.text(pick, R.id.tv_location_city));
        ListView cities = pick.findViewById(R.id.lv_city);
        assertTrue(AppDriver.runUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2, 5000));
        shadowOf(cities).populateItems();
        // Item 1 is Guangzhou. Picking it finishes the picker with RESULT_OK.
        shadowOf(cities).performItemClick(1);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Hands the picker's result back to the station screen, which then reloads for the new
        // area.
        AppDriver.returnResult(host, pick);

        // 440100 replaces 440300, and the city label changes to 广州市.
        assertEquals("440100", host.areaCode);
        assertTrue(AppDriver.visibleText(host).contains("广州市"));
        BaiduMap map = ((MapView) host.findViewById(R.id.map_view)).getMap();
        // Only the Tianhe station remains, in Guangzhou.
        assertTrue(AppDriver.runUntil(() -> !markers(map).isEmpty()
                && markers(map).stream().allMatch(m -> m.getPosition().latitude > 23), 5000));
    }

    @Test
    public void noChargingAreaMeansNoStationsAndNoScan() {
        // Beijing has no charging area.
        ChargingListActivity host = openAt(39.9087, 116.3975);
        assertTrue(AppDriver.runUntil(() -> "There are no charging stations in this city yet".equals(AppDriver.lastToast()), 5000));
        // With no charging area found, areaCode is never set.
        assertNull(host.areaCode);
        BaiduMap map = ((MapView) host.findViewById(R.id.map_view)).getMap();
        assertTrue(markers(map).isEmpty());
        // Without an area code, the scan button only shows a toast and starts no screen.
        host.findViewById(R.id.rl_scan_code).performClick();
        assertEquals("Your location is not known yet, please pick a city", AppDriver.lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void filterWithoutStationsEmptiesTheMap() {
        ChargingListActivity host = openAt(22.5427, 114.0582);
        BaiduMap map = ((MapView) host.findViewById(R.id.map_view)).getMap();
        assertTrue(AppDriver.runUntil(() -> markers(map).size() >= 2, 5000));
        Marker before = markers(map).get(0);
        // Setting this station's slow voltage to 0 in the server store makes the below-500 V
        // filter return no station at all. The edit is made while holding the store's lock.
        synchronized (server.store()) {
            server.store().find("chargeStations", "stationCode", "ST4403001").put("voltageOfSlow", 0);
        }
        host.findViewById(R.id.rl_type).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        shadowOf(types).performItemClick(2);
        assertTrue(AppDriver.runUntil(() -> "There are no charging stations here".equals(AppDriver.lastToast()), 5000));
        assertTrue(markers(map).isEmpty());
        // A tap where a station was is a tap on the empty map.
        tap(host.findViewById(R.id.map_view), map, before);
        // Tapping the empty spot must not close the screen.
        assertTrue(!host.isFinishing());
    }

    @Test
    public void endedTokenSendsTheStationScreenToLogin() {
        // The token is ended before the screen opens, so the screen's first request already fails.
        AppDriver.endToken(server, KyeSharedPreference.getInstance().getApiToken());
        ChargingListActivity host = openAt(22.5427, 114.0582);
        // The screen never learns an area code before it hands over to login.
        assertNull(host.areaCode);
        Intent next = nextStarted();
        // The null check keeps a missing start as an assertion failure instead of a
        // NullPointerException.
        assertEquals(LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void mapPopupDetailsAndListGiveTheSameDistance() {
        // 1.58 km from the Bao'an station.
        ChargingListActivity host = openAt(22.5700, 113.8900);
        PopupWindow popup = baoanPopup(host);
        // The popup writes the distance as 1.58KM. The details screen and the list both write 1.58
        // km.
        assertEquals("1.58KM", AppDriver.text(popup.getContentView(), R.id.tv_distance));
        popup.getContentView().findViewById(R.id.tv_details).performClick();
        assertEquals("1.58 km", AppDriver.text(driver.follow(2000), R.id.tv_distance));

        AppDriver.click(host, R.id.ll_right);
        ListView list = host.findViewById(R.id.lv_charging);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        shadowOf(list).populateItems();
        // The list order is not fixed in this test, so the row whose first item is Bao'an is
        // picked: index 0, otherwise index 1.
        View row = list.getChildAt("宝安中心充电站".equals(stationAt(list, 0)) ? 0 : 1);
        assertEquals("1.58 km", AppDriver.text(row, R.id.tv_distance));
    }

    @Test
    public void detailsFromTheMapLinkTencentMapFromTheUserToTheStation() {
        ChargingListActivity host = openAt(22.5700, 113.8900);
        baoanPopup(host).getContentView().findViewById(R.id.tv_details).performClick();
        Activity details = driver.follow(2000);
        // tv_navigation opens a popup that lists map apps.
        AppDriver.click(details, R.id.tv_navigation);
        // No map app is installed here, so the entry is hidden; this is the tap a phone with Tencent Map takes.
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tencent));
        Intent link;
        // Drains started intents until one has the qqmap scheme. If none is found, link is null
        // and the next line throws.
        while ((link = AppDriver.nextStarted()) != null && !"qqmap".equals(link.getScheme())) {
            // permission prompts
        }
        // Tencent Map takes GCJ-02: the device's fix there, and the station as the server sends it.
        assertCoord(22.56695, 113.89488, link.getData().getQueryParameter("fromcoord"));
        assertCoord(22.5568, 113.8842, link.getData().getQueryParameter("tocoord"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the Bao'an station (the marker furthest west) on the map and returns its popup. */
    private PopupWindow baoanPopup(ChargingListActivity host) {
        BaiduMap map = ((MapView) host.findViewById(R.id.map_view)).getMap();
        // Waits for both stations, as the map tests do, before picking the westernmost marker.
        assertTrue(AppDriver.runUntil(() -> markers(map).size() >= 2, 5000));
        tap(host.findViewById(R.id.map_view), map,
                markers(map).stream().min(Comparator.comparingDouble(m -> m.getPosition().longitude)).get());
        assertTrue(AppDriver.runUntil(() -> popupText().contains("宝安中心充电站"), 5000));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void assertCoord(double lat, double lng, String latLng) {
        // latLng is "lat,lng". Each part must match to within 0.0001 degrees.
        assertEquals(lat, Double.parseDouble(latLng.split(",")[0]), 0.0001);
        assertEquals(lng, Double.parseDouble(latLng.split(",")[1]), 0.0001);
    }

    /** Opens the station screen with location allowed and the device at a WGS-84 point. */
    private ChargingListActivity openAt(double lat, double lng) {
        AppDriver.locate(lat, lng);
        ChargingListActivity host = driver.launch(ChargingListActivity.class, new Intent());
        // The runUntil result is ignored. The wait ends as soon as an area code is set or any
        // toast appears, or after 5000 ms, and each test then asserts on its own.
        AppDriver.runUntil(() -> host.areaCode != null || AppDriver.lastToast() != null, 5000);
        return host;
    }

    private static List<Marker> markers(BaiduMap map) {
        // Bounds from (-80, -179) to (80, 179) cover almost the whole globe, so every station
        // marker in these tests falls inside them.
        return map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-80, -179))
                .include(new LatLng(80, 179)).build());
    }

    /** A finger tap on the map just above the marker's anchor (its icon stands on the point). */
    private static void tap(View mapView, BaiduMap map, Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // A drag that starts and ends at the same pixel acts as a tap. It goes to the MapView's
        // first child, 5 px above the projected point.
        AppDriver.drag(((MapView) mapView).getChildAt(0), p.x, p.y - 5, p.x, p.y - 5);
    }

    private static String stationAt(ListView list, int position) {
        // Adapter items are ChargingSiteBean.RowsBean, and the station name identifies the row.
        return ((ChargingSiteBean.RowsBean) list.getAdapter().getItem(position)).getStationName();
    }

    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns "" when there is no popup or it is hidden, so contains checks inside runUntil
        // keep polling instead of failing.
        if (popup == null || !popup.isShowing()) {
            return "";
        }
        TextView name = popup.getContentView().findViewById(R.id.tv_name);
        return name == null ? "" : name.getText().toString();
    }

    private static Intent nextStarted() {
        // Idles first so that starts still pending from the last click get recorded.
        AppDriver.idle();
        Intent next;
        while ((next = AppDriver.nextStarted()) != null
                && next.getComponent() == null) {
            // permission prompts are not screens
        }
        return next;
    }
}
