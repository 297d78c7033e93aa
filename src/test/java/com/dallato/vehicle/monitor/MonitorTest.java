package com.dallato.vehicle.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.monitor.activity.MultipleChoiseActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live monitoring: the map stand-ins, the vehicle list, the multi-choice picker and driver calls. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    private static final int GAODE = 0, BAIDU = 1, GOOGLE = 2;

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // ButterKnife's click debounce is static: a click left pending by an earlier test must not eat ours
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        synchronized (server.store()) {
            JSONObject user = server.store().userByAccount("KY1001");
            token = server.store().sessions().issue(user, "oauth", null, null, null).token;
            UserInfo info = new UserInfo();
            info.setId(user.getString("id"));
            info.setUserCode(user.getString("userCode"));
            AppContext.getInstance().setUserInfo(info);
            // 粤BD88888 parks where 粤B67890 stands: one map point for two vehicles
            JSONObject parked = server.store().find("vehicles", "vmsId", "40005");
            JSONObject other = server.store().find("vehicles", "vmsId", "40002");
            parked.put("latitude", other.get("latitude"));
            parked.put("longitude", other.get("longitude"));
        }
        KyeSharedPreference.getInstance().setApiToken(token);
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void baiduMapShowsTheUsersVehiclesAndTheTappedOne() throws Exception {
        MonitorActivity screen = open(BAIDU);
        // KY1001 sees the four Shenzhen vehicles; two of them share one point
        assertEquals("[[粤B12345], [粤B24680], [粤B67890, 粤BD88888]]", plateGroups(screen).toString());

        Object single = markerOf(screen, "粤B12345");
        tap(screen, mapView(screen), screenPoint(screen, single));
        AppDriver.runUntil(() -> AppDriver.visibleText(screen).contains("行驶中 / 42.5km/h"), 3000);
        String text = AppDriver.visibleText(screen);
        assertTrue(text, text.contains("粤B12345") && text.contains("行驶中 / 42.5km/h"));
        // the bottom sheet lists the tapped vehicle
        assertEquals(1, rows(screen, R.id.listView).size());
        assertTrue(rows(screen, R.id.listView).get(0).contains("Driver: 赵磊"));
    }

    @Test
    public void gaodeAndGoogleMapsGroupVehiclesLikeBaidu() throws Exception {
        for (int type : new int[]{GAODE, GOOGLE}) {
            MonitorActivity screen = open(type);
            assertEquals("map type " + type, "[[粤B12345], [粤B24680], [粤B67890, 粤BD88888]]",
                    plateGroups(screen).toString());
            // picking one vehicle after another leaves both on the map
            tap(screen, mapView(screen), screenPoint(screen, markerOf(screen, "粤B12345")));
            AppDriver.runUntil(() -> false, 300);
            // the map zoomed in on the first one: drag the second one into view and tap it
            View view = mapView(screen);
            Point far = screenPoint(screen, markerOf(screen, "粤B24680"));
            Point middle = new Point(view.getWidth() / 2, view.getHeight() / 2);
            drag(view, middle, new Point(2 * middle.x - far.x, 2 * middle.y - far.y));
            tap(screen, view, screenPoint(screen, markerOf(screen, "粤B24680")));
            AppDriver.runUntil(() -> false, 300);
            assertEquals("map type " + type, 3, plateGroups(screen).size());
            assertEquals(Collections.singletonList("粤B24680"), plates(rowsData(screen, R.id.listView)));
            driver.finishAll();
        }
    }

    @Test
    public void listTabFiltersByStatusAndARowLeadsToTheMap() throws Exception {
        MonitorActivity screen = open(BAIDU);
        screen.findViewById(R.id.rb_tab_list).performClick();
        AppDriver.runUntil(() -> rows(screen, R.id.listView).size() == 4, 3000);
        List<String> rows = rows(screen, R.id.listView);
        assertTrue(rows.toString(), rows.get(0).contains("粤B12345") && rows.get(0).contains("Status: 行驶中 / 42.5km/h"));

        selectTab(screen, 2);
        assertEquals(Collections.singletonList("粤B24680"), plates(rowsData(screen, R.id.listView)));
        assertTrue(rows(screen, R.id.listView).get(0).contains("离线"));
        selectTab(screen, 1);
        assertEquals(3, rows(screen, R.id.listView).size());

        // a row opens the map on that vehicle
        View row = rowView(screen, R.id.listView, "粤B67890");
        row.findViewById(R.id.item_car_list).performClick();
        AppDriver.runUntil(() -> rowsData(screen, R.id.listView).size() == 2, 3000);
        assertEquals(R.id.rb_tab_map, ((android.widget.RadioGroup) screen.findViewById(R.id.rg_map_or_cars)).getCheckedRadioButtonId());
        assertEquals("[粤B67890, 粤BD88888]", plates(rowsData(screen, R.id.listView)).toString());
    }

    @Test
    public void pickedVehiclesAreTheOnlyOnesOnTheMap() throws Exception {
        MonitorActivity screen = open(BAIDU);
        screen.findViewById(R.id.rb_tab_list).performClick();
        AppDriver.runUntil(() -> rows(screen, R.id.listView).size() == 4, 3000);
        screen.findViewById(R.id.tv_multi_selected).performClick();
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        MultipleChoiseActivity picker = (MultipleChoiseActivity) driver.follow(3000);
        TextView title = picker.findViewById(R.id.tv_multiple_title);
        View ok = picker.findViewById(R.id.btn_choise);
        assertTrue(title.getText().toString(), title.getText().toString().contains("4"));

        // everything starts picked: un-pick two vehicles
        for (String plate : new String[]{"粤B12345", "粤B24680"}) {
            ListView list = picker.findViewById(R.id.recyclerView);
            int at = plates(data(list)).indexOf(plate);
            View row = list.getAdapter().getView(at, null, list);
            list.performItemClick(row, at, at);
            AppDriver.runUntil(() -> false, 100);
        }
        assertTrue(title.getText().toString(), title.getText().toString().contains("2"));
        ok.performClick();
        assertEquals(1003, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("[粤B67890, 粤BD88888]", plates(result.<DevicesInfo>getParcelableArrayListExtra("selected_list")).toString());

        shadowOf(screen).receiveResult(started, 1003, result);
        AppDriver.runUntil(() -> plateGroups(screen).size() == 1, 3000);
        assertEquals("[[粤B67890, 粤BD88888]]", plateGroups(screen).toString());

        // un-picking all leaves nothing to confirm
        picker.findViewById(R.id.tv_multiple_all).performClick();
        AppDriver.runUntil(() -> false, 100);
        picker.findViewById(R.id.tv_multiple_all).performClick();
        AppDriver.runUntil(() -> false, 100);
        assertTrue(!ok.isEnabled());
    }

    @Test
    public void callingADriverIsRecordedBeforeTheDialerOpens() throws Exception {
        synchronized (server.store()) {
            server.store().find("vehicles", "vmsId", "40003").put("driverIds", new JSONArray());
        }
        MonitorActivity screen = open(BAIDU);
        screen.findViewById(R.id.rb_tab_list).performClick();
        AppDriver.runUntil(() -> rows(screen, R.id.listView).size() == 4, 3000);

        rowView(screen, R.id.listView, "粤B24680").findViewById(R.id.tv_cars_call).performClick();
        assertEquals(screen.getString(R.string.tips_have_no_phone), AppDriver.lastToast());

        rowView(screen, R.id.listView, "粤B12345").findViewById(R.id.tv_cars_call).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView drivers = sheet.findViewById(R.id.dialog_list);
        assertEquals(2, drivers.getAdapter().getCount());
        View first = drivers.getAdapter().getView(0, null, drivers);
        assertEquals("赵磊", ((TextView) first.findViewById(R.id.tv_driver_name)).getText().toString());
        assertTrue(!((TextView) first.findViewById(R.id.tv_driver_number)).getText().toString().contains("13500135000"));
        drivers.performItemClick(first, 0, 0);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        Intent dial = null;
        long end = System.currentTimeMillis() + 5000;
        while (dial == null && System.currentTimeMillis() < end) {
            AppDriver.runUntil(() -> false, 50);
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the dialer opens", dial);
        assertEquals("tel:13500135000", dial.getData().toString());
        synchronized (server.store()) {
            List<JSONObject> calls = server.store().list("phoneCalls");
            assertEquals(1, calls.size());
            assertEquals("10001", calls.get(0).getString("userId"));
            assertEquals("赵磊", calls.get(0).getString("driverName"));
            assertEquals("13500135000", calls.get(0).getString("driverPhone"));
        }
    }

    @Test
    public void aDeadTokenSendsTheUserToLogin() throws Exception {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
        KyeSharedPreference.getInstance().setMapTypeKey(BAIDU);
        driver.launch(MonitorActivity.class, new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        Activity next = driver.follow(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_api_token_outime), AppDriver.lastToast());
    }

    // ------------------------------------------------------------------ helpers

    private MonitorActivity open(int mapType) {
        KyeSharedPreference.getInstance().setMapTypeKey(mapType);
        MonitorActivity screen = driver.launch(MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        AppDriver.runUntil(() -> plateGroups(screen).size() == 3, 5000);
        return screen;
    }

    private void selectTab(Activity screen, int index) {
        android.support.design.widget.TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        AppDriver.runUntil(() -> false, 100);
    }

    /** The map object of the screen's map view (Baidu, AMap or Google stand-in). */
    private Object map(Activity screen) {
        View view = mapView(screen);
        return view == null ? null : invoke(view, "getMap");
    }

    private View mapView(Activity screen) {
        View v = screen.findViewById(R.id.baiduMapView);
        if (v == null) {
            v = screen.findViewById(R.id.gaodeMapView);
        }
        return v != null ? v : find(screen.getWindow().getDecorView(), "GoogleMapView");
    }

    /** Each marker's vehicles, as sorted plate lists, sorted. */
    private List<List<String>> plateGroups(Activity screen) {
        List<List<String>> out = new ArrayList<>();
        for (Object m : markers(screen)) {
            List<String> p = plates(devices(m));
            Collections.sort(p);
            out.add(p);
        }
        out.sort((a, b) -> a.toString().compareTo(b.toString()));
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Object> markers(Activity screen) {
        Object map = map(screen);
        List<Object> out = new ArrayList<>();
        if (map == null) {
            return out;
        }
        for (String field : new String[]{"overlays", "markers"}) {
            Object list = read(map, field);
            if (list != null) {
                for (Object o : (List<Object>) list) {
                    if (o.getClass().getSimpleName().equals("Marker")) {
                        out.add(o);
                    }
                }
            }
        }
        return out;
    }

    private List<DevicesInfo> devices(Object marker) {
        Bundle b = (Bundle) (marker instanceof com.baidu.mapapi.map.Marker
                ? ((com.baidu.mapapi.map.Marker) marker).getExtraInfo() : invoke(marker,
                marker instanceof com.amap.api.maps.model.Marker ? "getObject" : "getTag"));
        if (b.getParcelableArrayList("dlist") != null) {
            return b.getParcelableArrayList("dlist");
        }
        return Collections.singletonList((DevicesInfo) b.getParcelable("devicesInfo"));
    }

    private Object markerOf(Activity screen, String plate) {
        for (Object m : markers(screen)) {
            if (plates(devices(m)).contains(plate)) {
                return m;
            }
        }
        throw new AssertionError("no marker for " + plate);
    }

    private Point screenPoint(Activity screen, Object marker) {
        Object position = invoke(marker, "getPosition");
        Object map = map(screen);
        if (map instanceof com.amap.api.maps.AMap) {
            // AMap's stand-in has no public projection: ask the map itself
            android.graphics.PointF f = (android.graphics.PointF) invoke(map, "toScreen", position);
            return new Point((int) f.x, (int) f.y);
        }
        return (Point) invoke(invoke(map, "getProjection"), "toScreenLocation", position);
    }

    private static void tap(Activity screen, View view, Point p) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        AppDriver.runUntil(() -> false, 100);
    }

    private static void drag(View view, Point from, Point to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    from.x + (to.x - from.x) * i / 10f, from.y + (to.y - from.y) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to.x, to.y, 0));
        AppDriver.runUntil(() -> false, 100);
    }

    /** The text of each row the list's adapter shows. */
    private static List<String> rows(Activity screen, int listId) {
        List<String> out = new ArrayList<>();
        ListView list = visibleList(screen, listId);
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), sb);
            out.add(sb.toString());
        }
        return out;
    }

    private static List<DevicesInfo> rowsData(Activity screen, int listId) {
        ListView list = visibleList(screen, listId);
        return list == null || list.getAdapter() == null ? new ArrayList<>() : data(list);
    }

    private static List<DevicesInfo> data(ListView list) {
        List<DevicesInfo> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((DevicesInfo) list.getAdapter().getItem(i));
        }
        return out;
    }

    private static View rowView(Activity screen, int listId, String plate) {
        ListView list = visibleList(screen, listId);
        int at = plates(data(list)).indexOf(plate);
        return list.getAdapter().getView(at, null, list);
    }

    /** The shown list with that id (the map sheet and the list tab both use R.id.listView). */
    private static ListView visibleList(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        all(screen.getWindow().getDecorView(), found);
        for (View v : found) {
            if (v.getId() == id && v instanceof ListView && v.isShown()) {
                return (ListView) v;
            }
        }
        for (View v : found) {
            if (v.getId() == id && v instanceof ListView) {
                return (ListView) v;
            }
        }
        return null;
    }

    private static List<String> plates(List<DevicesInfo> devices) {
        List<String> out = new ArrayList<>();
        for (DevicesInfo d : devices) {
            out.add(d.getPlateNumber());
        }
        return out;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String simpleName) {
        List<View> found = new ArrayList<>();
        all(v, found);
        for (View x : found) {
            if (x.getClass().getSimpleName().equals(simpleName)) {
                return x;
            }
        }
        return null;
    }

    /** Reads a field the stand-ins keep their data in. */
    private static Object read(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static Object invoke(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no " + name + " on " + target.getClass());
    }
}
