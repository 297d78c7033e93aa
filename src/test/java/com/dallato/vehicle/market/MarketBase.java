package com.dallato.vehicle.market;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static com.dallato.vehicle.host.AppDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the market tests share: the backend stand-in, a signed-in user on a device with a location
 * fix and a camera, and the ways a user picks from the app's popups, tabs and lists.
 */
abstract class MarketBase {

    /** Where the device is: next to the Tencent building, the meet point of booking YC2024000093. */
    static final double HERE_LAT = 22.5404, HERE_LNG = 113.9345;

    BackendServer server;
    final AppDriver driver = new AppDriver();
    String token;
    Activity main;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.locate(HERE_LAT, HERE_LNG);
    }

    @After
    public void stopServer() {
        driver.finishAll();
        server.stop();
    }

    /** Does what sign-in stores: a token the stand-in issued to the user, and the user's info. */
    void signIn(String account) {
        token = AppDriver.signIn(server, account);
    }

    /** A copy of a stored booking / dispatch, read under the store's lock. */
    JSONObject booking(String code) {
        return stored("taxiBookings", "bookingCode", code);
    }

    JSONObject dispatch(String code) {
        return stored("taxiDispatches", "documentCode", code);
    }

    JSONObject stored(String collection, String field, String value) {
        synchronized (server.store()) {
            JSONObject r = server.store().find(collection, field, value);
            return r == null ? null : (JSONObject) r.clone();
        }
    }

    /** Changes a stored record (arranging the state a test starts from). */
    void change(String collection, String code, String key, Object value) {
        synchronized (server.store()) {
            server.store().find(collection, collection.equals("taxiBookings") ? "bookingCode" : "documentCode", code).put(key, value);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", AppDriver.runUntil(condition, 8000));
    }

    /** Signs in and opens the market home on a tab; that tab's page. */
    View home(String account, int tab) {
        signIn(account);
        main = driver.launch(MarkerMainActivity.class, null);
        return tab(main, tab);
    }

    /** Lets the home's 30 s refresh run once. */
    static void after30s() {
        runFor(1500); // the requests under way end first: one still open when the timer fires stops the refresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        runFor(1500);
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    static void toast(int id, Object... args) {
        String expected = text(id, args);
        AppDriver.runUntil(() -> expected.equals(AppDriver.lastToast()), 3000);
        assertEquals(expected, AppDriver.lastToast());
    }

    /** Selects a tab of the market home; its page's view. */
    static View tab(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        pager.setCurrentItem(index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The row of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The list of the hint popup while it shows, else null. */
    static ListView popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : AppDriver.views(w.getContentView(), ListView.class).stream().findFirst().orElse(null);
    }

    /** Taps a row of the hint popup. */
    static void pickHint(int position) {
        ListView list = AppDriver.layout(popup());
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Plays the camera app: writes a picture where the app asked and returns it to the activity. */
    static void shootPhoto(Activity host) throws Exception {
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(camera), camera != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Context app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = dir != null ? dir : new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        File file = "file".equals(out.getScheme()) ? new File(out.getPath()) : new File(dir, out.getLastPathSegment());
        AppDriver.png(file);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());
        runFor(100);
    }

    static List<Marker> markers(MapView map) {
        LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-85, -179)).include(new LatLng(85, 179)).build();
        return map.getMap().getMarkersInBounds(world);
    }

    /** The markers that carry the extra. */
    static List<Marker> markers(MapView map, String extra) {
        return markers(map).stream().filter(m -> m.getExtraInfo() != null && m.getExtraInfo().containsKey(extra))
                .collect(Collectors.toList());
    }
}
