package com.dallato.vehicle.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dallato.kylibrary.gps.GpsPoint;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Track history on the default (Baidu) map: the query, its checks, the route, stops and playback. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private String token;
    /** The reports of device 14500000001, oldest first, moved to today from 01:00 on. */
    private final List<JSONObject> reports = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // ButterKnife's click debounce is static: a click left pending by an earlier test must not eat ours
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        synchronized (server.store()) {
            JSONObject user = server.store().userByAccount("KY1001");
            token = server.store().sessions().issue(user, "oauth", null, null, null).token;
            UserInfo info = new UserInfo();
            info.setId(user.getString("id"));
            info.setUserCode(user.getString("userCode"));
            AppContext.getInstance().setUserInfo(info);
            reports.addAll(server.store().where("gpsPoints", p -> "14500000001".equals(p.getString("deviceMobile"))));
            long first = reports.get(0).getLongValue("receiveTime");
            for (JSONObject p : reports) {
                p.put("receiveTime", today.getTimeInMillis() + 3_600_000L + p.getLongValue("receiveTime") - first);
            }
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        KyeSharedPreference.getInstance().setMapTypeKey(1);
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void trackOfTheDayShowsRouteStopsAndPlaysBack() throws Exception {
        HistoryActivity screen = open("粤B12345", "14500000001");
        pick(screen, R.id.tv_end_time, 0, 23, 59);
        screen.findViewById(R.id.btn_ok).performClick();
        AppDriver.runUntil(() -> stops(screen).size() == 2, 5000);

        // nine reports, the second of the two at the long stop adds nothing
        List<LatLng> route = routes(screen).get(0);
        assertEquals(8, route.size());
        assertEquals(onMap(reports.get(0)), route.get(0));
        assertEquals(onMap(reports.get(8)), route.get(7));
        assertEquals(onMap(reports.get(0)), stops(screen).get(0).getPosition());
        assertEquals(onMap(reports.get(5)), stops(screen).get(1).getPosition());
        assertEquals("2 stops", text(screen, R.id.tv_history_stop_num));
        assertEquals("粤B12345", text(screen, R.id.tv_history_plate));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history_time).getVisibility());

        // the stop list opens the stop's window with its length
        ListView list = screen.findViewById(R.id.recyclerView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppDriver.runUntil(() -> AppDriver.visibleText(screen).contains("30"), 2000);
        assertTrue(AppDriver.visibleText(screen), AppDriver.visibleText(screen).contains(
                com.dallato.kylibrary.uitls.TimeUtil.formatTimes(30 * 60_000L)));

        // playback runs the car over every point and greys the route behind it
        screen.findViewById(R.id.iv_play).performClick();
        AppDriver.runUntil(() -> routes(screen).size() == 2 && routes(screen).get(1).size() == 8, 8000);
        assertEquals(route, routes(screen).get(1));

        // closing the track, then asking for stops of half an hour or more
        screen.findViewById(R.id.iv_close_track).performClick();
        AppDriver.runUntil(() -> routes(screen).isEmpty(), 2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history_time).getVisibility());
        // the stop rows have a tv_stop_time of their own: the field is the input panel's
        View panel = screen.findViewById(R.id.ll_history_time);
        panel.findViewById(R.id.tv_stop_time).performClick();
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView times = sheet.findViewById(R.id.recyclerView);
        times.measure(0, 0);
        times.layout(0, 0, 1000, 1000);
        times.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_stop).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        AppDriver.runUntil(() -> ((TextView) panel.findViewById(R.id.tv_stop_time)).getText().toString().contains("30"), 2000);
        assertEquals("30", KyeSharedPreference.getInstance().getSelectStopTime());
        screen.findViewById(R.id.btn_ok).performClick();
        AppDriver.runUntil(() -> stops(screen).size() == 1 && routes(screen).size() == 1, 5000);
        assertEquals(onMap(reports.get(5)), stops(screen).get(0).getPosition());
        assertEquals("1 stops", text(screen, R.id.tv_history_stop_num));
    }

    @Test
    public void gaodeAndGoogleMapsDrawTheSameTrack() throws Exception {
        for (int type : new int[]{0, 2}) {
            KyeSharedPreference.getInstance().setMapTypeKey(type);
            HistoryActivity screen = open("粤B12345", "14500000001");
            pick(screen, R.id.tv_end_time, 0, 23, 59);
            screen.findViewById(R.id.btn_ok).performClick();
            Object map = otherMap(screen);
            AppDriver.runUntil(() -> otherStops(map).size() == 2, 5000);
            assertEquals("map type " + type, 2, otherStops(map).size());
            List<?> lines = (List<?>) read(map, "polylines");
            assertEquals("map type " + type, 8, ((List<?>) invoke(lines.get(0), "getPoints")).size());
            assertEquals("2 stops", text(screen, R.id.tv_history_stop_num));

            // a stop row opens that stop's window with its length
            ListView list = screen.findViewById(R.id.recyclerView);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            String length = com.dallato.kylibrary.uitls.TimeUtil.formatTimes(30 * 60_000L);
            AppDriver.runUntil(() -> AppDriver.visibleText(screen).contains(length), 2000);
            assertTrue("map type " + type, AppDriver.visibleText(screen).contains(length));
            driver.finishAll();
        }
    }

    @Test
    public void theQueryIsCheckedBeforeItIsSent() throws Exception {
        HistoryActivity unbound = open("粤B99999", "");
        pick(unbound, R.id.tv_end_time, 0, 0, 0);
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());

        // more than 120 hours, inside this month
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (day <= 25) {
            pick(unbound, R.id.tv_end_time, 6, 0, 1);
        } else {
            pick(unbound, R.id.tv_end_time, 0, 23, 59);
            pick(unbound, R.id.tv_start_time, -6, 0, 0);
        }
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals(unbound.getString(R.string.history_max_hour), ShadowToast.getTextOfLatestToast());

        pick(unbound, R.id.tv_end_time, 0, 23, 59);
        pick(unbound, R.id.tv_start_time, 0, 0, 0);
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals(unbound.getString(R.string.error_no_data_unbind), ShadowToast.getTextOfLatestToast());
        AppDriver.runUntil(() -> false, 300);
        assertTrue(routes(unbound).isEmpty());
        driver.finishAll();

        // a vehicle that reported nothing today
        HistoryActivity quiet = open("粤B67890", "14500000002");
        pick(quiet, R.id.tv_end_time, 0, 23, 59);
        quiet.findViewById(R.id.btn_ok).performClick();
        AppDriver.runUntil(() -> quiet.getString(R.string.error_view_no_data).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(quiet.getString(R.string.error_view_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.ll_history_time).getVisibility());

        // a token that is gone sends the user to sign in again
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
        quiet.findViewById(R.id.btn_ok).performClick();
        Activity next = driver.follow(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the track screen as a list row of the monitor does. */
    private HistoryActivity open(String plate, String mobile) {
        PlatNumInfo vehicle = new PlatNumInfo();
        vehicle.setPlateNumber(plate);
        vehicle.setDeviceMobile(mobile);
        vehicle.setVehicleId("x");
        Bundle extras = new Bundle();
        extras.putParcelable("platNumInfo", vehicle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtras(extras);
        HistoryActivity screen = driver.launch(HistoryActivity.class, intent);
        AppDriver.runUntil(() -> false, 300);
        return screen;
    }

    /** Taps a time field and turns the picker's wheels to today + days, hour:minute. */
    private static void pick(HistoryActivity screen, int field, int days, int hour, int minute) {
        AppDriver.runUntil(() -> false, 50);
        screen.findViewById(field).performClick();
        AppDriver.runUntil(() -> false, 100);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("month_day_hour_minute");
        Dialog dialog = picker.getDialog();
        List<View> views = new ArrayList<>();
        all(dialog.getWindow().getDecorView(), views);
        List<WheelView> wheels = new ArrayList<>();
        View ok = null;
        for (View v : views) {
            if (v instanceof WheelView) {
                wheels.add((WheelView) v);
            } else if (v instanceof TextView && ((TextView) v).getText().toString().equals(screen.getString(android.R.string.ok))) {
                ok = v;
            }
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + days;
        wheels.get(0).setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        wheels.get(1).setCurrentItem(day - 1);
        wheels.get(2).setCurrentItem(hour);
        wheels.get(3).setCurrentItem(minute);
        ok.performClick();
        AppDriver.runUntil(() -> false, 100);
    }

    private static LatLng onMap(JSONObject report) {
        GpsPoint gcj = GpsUtils.wgs_gcj_encrypts(report.getDoubleValue("latitude"), report.getDoubleValue("longitude"));
        GpsPoint bd = GpsUtils.google_bd_encrypt(gcj.getLat(), gcj.getLng());
        return new LatLng(bd.getLat(), bd.getLng());
    }

    private static List<Object> overlays(Activity screen) {
        BaiduMap map = ((MapView) screen.findViewById(R.id.baiduMapView)).getMap();
        return new ArrayList<>((List<?>) read(map, "overlays"));
    }

    /** The stop markers: those that carry a stop. */
    private static List<Marker> stops(Activity screen) {
        List<Marker> out = new ArrayList<>();
        for (Object o : overlays(screen)) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null
                    && ((Marker) o).getExtraInfo().getParcelable("histop") != null) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /** The points of each line on the map, in the order they were drawn. */
    @SuppressWarnings("unchecked")
    private static List<List<LatLng>> routes(Activity screen) {
        List<List<LatLng>> out = new ArrayList<>();
        for (Object o : overlays(screen)) {
            if (o instanceof com.baidu.mapapi.map.Polyline) {
                out.add((List<LatLng>) read(o, "points"));
            }
        }
        return out;
    }

    /** The AMap or Google map stand-in of the screen. */
    private static Object otherMap(Activity screen) {
        View view = screen.findViewById(R.id.gaodeMapView);
        if (view == null) {
            List<View> views = new ArrayList<>();
            all(screen.getWindow().getDecorView(), views);
            for (View v : views) {
                if (v.getClass().getSimpleName().equals("GoogleMapView")) {
                    view = v;
                }
            }
        }
        return invoke(view, "getMap");
    }

    /** The markers that carry a stop (AMap keeps it as the marker's object, Google as its tag). */
    private static List<Object> otherStops(Object map) {
        List<Object> out = new ArrayList<>();
        for (Object m : (List<?>) read(map, "markers")) {
            Object data = invoke(m, m instanceof com.amap.api.maps.model.Marker ? "getObject" : "getTag");
            if (data instanceof Bundle && ((Bundle) data).getParcelable("histop") != null) {
                out.add(m);
            }
        }
        return out;
    }

    private static Object invoke(Object target, String name) {
        try {
            java.lang.reflect.Method m = target.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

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
        throw new IllegalStateException("no " + name);
    }
}
