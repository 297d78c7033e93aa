package com.dallato.vehicle.market;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    BackendServer server;
    AppDriver driver = new AppDriver();

    @Before
    public void up() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void down() {
        driver.finishAll();
        server.stop();
    }

    void signIn(String code) {
        synchronized (server.store()) {
            JSONObject u = server.store().userByAccount(code);
            String token = server.store().sessions().issue(u, "oauth", null, null, null).token;
            KyeSharedPreference.getInstance().setApiToken(token);
            UserInfo info = new UserInfo();
            info.setId(u.getString("id"));
            info.setUserCode(code);
            info.setUserName(u.getString("userName"));
            AppContext.getInstance().setUserInfo(info);
        }
    }

    void locate(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat); l.setLongitude(lng); l.setTime(System.currentTimeMillis()); l.setAccuracy(10);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    static List<Marker> markers(MapView v) {
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(-85, -179)).include(new LatLng(85, 179)).build();
        return v.getMap().getMarkersInBounds(all);
    }

    static android.widget.ListView popupList() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) return null;
        return find(w.getContentView(), android.widget.ListView.class);
    }
    static <T> T find(android.view.View v, Class<T> t) {
        if (t.isInstance(v)) return t.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { T r = find(g.getChildAt(i), t); if (r != null) return r; }
        }
        return null;
    }
    static void pick(android.widget.ListView lv, int pos) {
        lv.measure(0, 0); lv.layout(0, 0, 1000, 2000);
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
    }

    @Test
    public void book() {
        signIn("KY1001");
        android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(), com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity.class);
        Activity a = driver.launch(com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity.class, in);
        AppDriver.runUntil(() -> false, 500);
        System.out.println("SCREEN\n" + AppDriver.visibleText(a));
        ((android.widget.TextView) a.findViewById(R.id.et_khname)).setText("腾讯计算机");
        AppDriver.runUntil(() -> popupList() != null, 3000);
        android.widget.ListView lv = popupList();
        System.out.println("POP " + lv.getCount());
        pick(lv, 0);
        AppDriver.runUntil(() -> false, 300);
        System.out.println("AFTER PICK\n" + AppDriver.visibleText(a));
        ((android.widget.TextView) a.findViewById(R.id.et_sloc)).setText("南山");
        AppDriver.runUntil(() -> popupList() != null && popupList().getCount()==1, 3000);
        pick(popupList(), 0);
        AppDriver.runUntil(() -> false, 1500);
        ((android.widget.TextView) a.findViewById(R.id.tv_reason)).setText("visit");
        AppDriver.runUntil(() -> false, 500);
        System.out.println("SCREEN\n" + AppDriver.visibleText(a));
        a.findViewById(R.id.btn_user_order).performClick();
        AppDriver.runUntil(() -> a.isFinishing(), 3000);
        System.out.println("TOAST " + AppDriver.lastToast() + " fin " + a.isFinishing());
        synchronized (server.store()) {
            for (JSONObject b : server.store().list("taxiBookings")) System.out.println(b);
        }
    }

    @Test
    public void explore() {
        signIn("KY1003");
        locate(22.55, 113.9);
        Activity a = driver.launch(MarkerMainActivity.class, null);
        AppDriver.runUntil(() -> false, 4000);
        System.out.println("SCREEN\n" + AppDriver.visibleText(a));
        System.out.println("TOAST " + AppDriver.lastToast());
        MapView mv = a.findViewById(R.id.baiduMapView);
        for (Marker m : markers(mv)) System.out.println("M " + m.getPosition() + " " + m.getExtraInfo());
    }
}
