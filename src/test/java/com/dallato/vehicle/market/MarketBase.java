package com.dallato.vehicle.market;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.wheel.WheelView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the market tests share: the backend stand-in, a signed-in user on a device with a location
 * fix and a camera, and the ways a user picks from the app's popups, time wheels, tabs and lists.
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
        // ButterKnife's click debounce is one static flag, set again by a runnable on the main
        // looper; a test that ended before that ran would leave every bound click ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(HERE_LAT);
        fix.setLongitude(HERE_LNG);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        driver.finishAll();
        server.stop();
    }

    /** Does what sign-in stores: a token the stand-in issued to the user, and the user's info. */
    void signIn(String account) {
        JSONObject u;
        synchronized (server.store()) {
            u = server.store().userByAccount(account);
            token = server.store().sessions().issue(u, "oauth", null, null, null).token;
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        UserInfo info = new UserInfo();
        info.setId(u.getString("id"));
        info.setUserCode(account);
        info.setUserName(u.getString("userName"));
        AppContext.getInstance().setUserInfo(info);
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

    static void settle(long millis) {
        AppDriver.runUntil(() -> false, millis);
    }

    static View find(View v, Predicate<View> p) {
        List<View> found = new ArrayList<>();
        collect(v, found, p);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts a view shows, one per line. */
    static String textOf(View view) {
        List<View> texts = new ArrayList<>();
        collect(view, texts, v -> v instanceof TextView && v.isShown());
        return texts.stream().map(v -> ((TextView) v).getText() + "\n").reduce("", String::concat);
    }

    /** Signs in and opens the market home on a tab; that tab's page. */
    View home(String account, int tab) {
        signIn(account);
        main = driver.launch(MarkerMainActivity.class, null);
        return tab(main, tab);
    }

    /** Lets the home's 30 s refresh run once. */
    static void after30s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle(1500);
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    static void toast(int id, Object... args) {
        assertEquals(text(id, args), AppDriver.lastToast());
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
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The latest dialog while it shows, else null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The list of the hint popup while it shows, else null. */
    static ListView popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : (ListView) find(w.getContentView(), v -> v instanceof ListView);
    }

    /** Taps a row of the hint popup. */
    static void pickHint(int position) {
        ListView list = popup();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Turns the wheels of the time picker on screen to the minute of t and confirms. */
    static void pickTime(FragmentActivity a, long t) {
        Fragment picker = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TimePickerDialog).findFirst().get();
        View root = ((TimePickerDialog) picker).getDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, wheels, v -> v instanceof WheelView);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int[] items = {c.get(Calendar.YEAR) - (Calendar.getInstance().get(Calendar.YEAR) - 20), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH) - 1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.size(); i++) {
            ((WheelView) wheels.get(i)).setCurrentItem(items[i]);
        }
        find(root, v -> v instanceof TextView && "OK".contentEquals(((TextView) v).getText())).performClick();
    }

    static void collect(View v, List<View> out, Predicate<View> p) {
        if (p.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, p);
            }
        }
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
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());
        settle(100);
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
