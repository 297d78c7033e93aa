package com.dallato.vehicle.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    BackendServer server; AppDriver driver = new AppDriver();
    @Before public void up() throws Exception { server = AppDriver.startServer(); }
    @After public void down() { driver.finishAll(); server.stop(); }

    void dump(MonitorActivity a) {
        View v = a.findViewById(R.id.baiduMapView);
        System.out.println("MAPVIEW " + v);
        if (v == null) return;
        BaiduMap m = ((com.baidu.mapapi.map.MapView) v).getMap();
        List<Marker> ms = m.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-80,-179)).include(new LatLng(80,179)).build());
        for (Marker mk : ms) System.out.println("MARKER " + mk.getPosition().latitude + "," + mk.getPosition().longitude + " " + mk.getExtraInfo());
    }
    @Test public void probe() throws Exception {
        JSONObject u = server.store().userByAccount("KY1001");
        String token = server.store().sessions().issue(u, "oauth", null, null, null).token;
        KyeSharedPreference.getInstance().setApiToken(token);
        UserInfo ui = new UserInfo(); ui.setId(u.getString("id")); ui.setUserCode("KY1001");
        AppContext.getInstance().setUserInfo(ui);
        MonitorActivity a = driver.launch(MonitorActivity.class, new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        AppDriver.runUntil(() -> false, 2000);
        dump(a);
        a.findViewById(R.id.rb_tab_list).performClick();
        AppDriver.runUntil(() -> false, 1000);
        System.out.println("TEXT:\n" + AppDriver.visibleText(a));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        AppDriver.runUntil(() -> false, 1000);
        System.out.println("TOAST " + AppDriver.lastToast());
        a.findViewById(R.id.rb_tab_map).performClick();
        AppDriver.runUntil(() -> false, 1000);
        dump(a);
        System.out.println("TEXT:\n" + AppDriver.visibleText(a));
    }
}
