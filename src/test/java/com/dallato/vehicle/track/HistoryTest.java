package com.dallato.vehicle.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.dallato.vehicle.monitor.Screens.*;
import static org.junit.Assert.*;

/** Track history: the query and its checks, the route, the stops and their filter, playback. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private String token;
    /** The reports of device 14500000001, oldest first, moved to today from 01:00 on. */
    private List<JSONObject> reports;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        token = AppDriver.signIn(server, "KY1001");
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 1, 0, 0);
        synchronized (server.store()) {
            reports = server.store().where("gpsPoints", p -> "14500000001".equals(p.getString("deviceMobile")));
            long first = reports.get(0).getLongValue("receiveTime");
            for (JSONObject p : reports) {
                p.put("receiveTime", today.getTimeInMillis() + p.getLongValue("receiveTime") - first);
            }
        }
        KyeSharedPreference.getInstance().setMapTypeKey(1);
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void theDaysTrackShowsRouteStopsAndPlaysBack() {
        HistoryActivity screen = query("粤B12345", "14500000001");
        AppDriver.runUntil(() -> stops(screen).size() == 2, 5000);
        // nine reports; the second of two at the long stop adds no point
        List<?> route = routes(screen).get(0);
        assertEquals(8, route.size());
        // the stops stand at the first report and at the sixth
        assertEquals(route.get(0), call(stops(screen).get(0), "getPosition"));
        assertEquals(route.get(5), call(stops(screen).get(1), "getPosition"));
        assertEquals("2 stops", AppDriver.text(screen, R.id.tv_history_stop_num));
        assertEquals("粤B12345", AppDriver.text(screen, R.id.tv_history_plate));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history_time).getVisibility());
        // the stop list opens the stop's window on the map, with its length
        ListView list = screen.findViewById(R.id.recyclerView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        String length = TimeUtil.formatTimes(30 * 60_000L);
        AppDriver.runUntil(() -> AppDriver.visibleText(mapView(screen)).contains(length), 2000);
        assertTrue(AppDriver.visibleText(mapView(screen)).contains(length));

        // playback runs the car over every point and greys the route behind it
        screen.findViewById(R.id.iv_play).performClick();
        AppDriver.runUntil(() -> routes(screen).size() == 2 && routes(screen).get(1).size() == 8, 8000);
        assertEquals(route, routes(screen).get(1));

        // closed, then asked again for stops of half an hour or more
        screen.findViewById(R.id.iv_close_track).performClick();
        AppDriver.runUntil(() -> routes(screen).isEmpty(), 2000);
        View panel = screen.findViewById(R.id.ll_history_time);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // (the stop rows have a tv_stop_time of their own)
        panel.findViewById(R.id.tv_stop_time).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView times = sheet.findViewById(R.id.recyclerView);
        AppDriver.layout(times).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_stop).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        AppDriver.runFor(50);
        assertEquals("Stops of 30 min or more", AppDriver.text(panel, R.id.tv_stop_time));
        screen.findViewById(R.id.btn_ok).performClick();
        AppDriver.runUntil(() -> stops(screen).size() == 1 && routes(screen).size() == 1, 5000);
        assertEquals(route.get(5), call(stops(screen).get(0), "getPosition"));
        assertEquals("1 stops", AppDriver.text(screen, R.id.tv_history_stop_num));
    }

    @Test
    public void theQueryIsCheckedBeforeItIsSent() {
        HistoryActivity unbound = open("粤B99999", "");
        pick(unbound, R.id.tv_end_time, 0, 0, 0);
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals("结束时间必须大于开始时间！", AppDriver.lastToast());

        // more than 120 hours (one end moved six days, inside this month)
        Calendar now = Calendar.getInstance();
        boolean later = now.get(Calendar.DAY_OF_MONTH) + 6 <= now.getActualMaximum(Calendar.DAY_OF_MONTH);
        pick(unbound, later ? R.id.tv_end_time : R.id.tv_start_time, later ? 6 : -6, 0, 1);
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals(unbound.getString(R.string.history_max_hour), AppDriver.lastToast());

        pick(unbound, R.id.tv_start_time, 0, 0, 0);
        pick(unbound, R.id.tv_end_time, 0, 23, 59);
        unbound.findViewById(R.id.btn_ok).performClick();
        assertEquals(unbound.getString(R.string.error_no_data_unbind), AppDriver.lastToast());
        AppDriver.runFor(300);
        assertTrue(routes(unbound).isEmpty());
        driver.finishAll();

        // a vehicle that reported nothing today
        HistoryActivity quiet = query("粤B67890", "14500000002");
        String none = quiet.getString(R.string.error_view_no_data);
        AppDriver.runUntil(() -> none.equals(AppDriver.lastToast()), 5000);
        assertEquals(none, AppDriver.lastToast());
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.ll_history_time).getVisibility());

        // a token that is gone sends the user to sign in again
        AppDriver.endToken(server, token);
        quiet.findViewById(R.id.btn_ok).performClick();
        Activity next = driver.follow(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the track screen as a monitor list row does. */
    private HistoryActivity open(String plate, String mobile) {
        PlatNumInfo vehicle = new PlatNumInfo();
        vehicle.setPlateNumber(plate);
        vehicle.setDeviceMobile(mobile);
        HistoryActivity screen = driver.launch(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("platNumInfo", vehicle));
        AppDriver.runFor(300);
        return screen;
    }

    /** Asks for the vehicle's track from today 00:00 to 23:59. */
    private HistoryActivity query(String plate, String mobile) {
        HistoryActivity screen = open(plate, mobile);
        pick(screen, R.id.tv_end_time, 0, 23, 59);
        screen.findViewById(R.id.btn_ok).performClick();
        return screen;
    }

    /** Taps a time field and turns the picker's wheels to today + days, hour:minute. */
    private static void pick(HistoryActivity screen, int field, int days, int hour, int minute) {
        AppDriver.runFor(50);
        screen.findViewById(field).performClick();
        AppDriver.runFor(50);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, days);
        to.set(Calendar.HOUR_OF_DAY, hour);
        to.set(Calendar.MINUTE, minute);
        AppDriver.pickTime(screen, to.getTimeInMillis());
        AppDriver.runFor(50);
    }

    /** The markers that carry a stop. */
    private static List<Object> stops(Activity screen) {
        List<Object> out = new ArrayList<>();
        for (Object m : kept(screen, "Marker")) {
            if (data(m) != null && data(m).getParcelable("histop") != null) {
                out.add(m);
            }
        }
        return out;
    }

    /** The points of each line on the map, in the order drawn. */
    private static List<List<?>> routes(Activity screen) {
        List<List<?>> out = new ArrayList<>();
        for (Object o : kept(screen, "Polyline")) {
            out.add((List<?>) read(o, "points"));
        }
        return out;
    }
}
