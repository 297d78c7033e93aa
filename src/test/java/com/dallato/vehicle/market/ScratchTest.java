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
    static android.view.View shown(android.view.View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.view.View r = shown(g.getChildAt(i), id); if (r != null) return r; }
        }
        return null;
    }
    static android.view.View shown(Activity a, int id) { return shown(a.getWindow().getDecorView(), id); }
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
        System.out.println("AFTER START\n" + AppDriver.visibleText(a));
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.runUntil(() -> a.findViewById(R.id.tv_reason) != null, 2000);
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
    public void task() throws Exception {
        signIn("KY1003");
        locate(22.5404, 113.9345);
        Activity a = driver.launch(MarkerMainActivity.class, null);
        AppDriver.runUntil(() -> false, 1000);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.runUntil(() -> shown(a, R.id.tv_marketer) != null, 5000);
        System.out.println("SCREEN\n" + AppDriver.visibleText(a));
        shown(a, R.id.rl_market_notice).performClick();
        Activity t = driver.follow(3000);
        AppDriver.runUntil(() -> false, 500);
        System.out.println("TASK " + t + "\n" + AppDriver.visibleText(t));
        android.support.v7.widget.RecyclerView rv = t.findViewById(R.id.recyclerView);
        rv.measure(0,0); rv.layout(0,0,1000,2000);
        rv.getChildAt(0).findViewById(R.id.tv_sign).performClick();
        AppDriver.runUntil(() -> false, 500);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + AppDriver.lastToast());
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.runUntil(() -> false, 1500);
        System.out.println("TOAST " + AppDriver.lastToast() + "\n" + AppDriver.visibleText(t));
        synchronized (server.store()) { System.out.println(server.store().find("taxiBookings","id","80204")); }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        t.findViewById(R.id.btn_market_commit).performClick();
        AppDriver.runUntil(() -> false, 1000);
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG2 " + d + " " + d.isShowing());
        ((android.widget.EditText) d.findViewById(R.id.et_input_mile)).setText("35300");
        d.findViewById(R.id.iv_grid_item).performClick();
        AppDriver.runUntil(() -> false, 500);
        android.content.Intent cam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("CAM " + cam);
        android.net.Uri out = cam.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), android.os.Environment.DIRECTORY_PICTURES);
        try (java.io.OutputStream os = new java.io.FileOutputStream(new java.io.File(dir, out.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(t).receiveResult(cam, Activity.RESULT_OK, new android.content.Intent());
        AppDriver.runUntil(() -> false, 500);
        System.out.println("NUM " + ((android.widget.TextView) d.findViewById(R.id.tv_upload_num)).getText());
        d.findViewById(R.id.top_right).performClick();
        AppDriver.runUntil(() -> t.isFinishing(), 5000);
        System.out.println("TOAST " + AppDriver.lastToast() + " fin " + t.isFinishing());
        synchronized (server.store()) { System.out.println(server.store().find("taxiDispatches","documentCode","DD2024000102")); 
          System.out.println(server.store().list("files")); }
    }

    static void setPicker(android.support.v4.app.FragmentActivity act, long t) {
        android.support.v4.app.DialogFragment f = null;
        for (android.support.v4.app.Fragment x : act.getSupportFragmentManager().getFragments())
            if (x instanceof com.jzxiang.pickerview.TimePickerDialog) f = (android.support.v4.app.DialogFragment) x;
        java.util.List<com.jzxiang.pickerview.wheel.WheelView> ws = new java.util.ArrayList<>();
        collect(f.getDialog().getWindow().getDecorView(), ws);
        java.util.Calendar c = java.util.Calendar.getInstance(); c.setTimeInMillis(t);
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ws.get(0).setCurrentItem(c.get(java.util.Calendar.YEAR) - (thisYear - 20));
        ws.get(1).setCurrentItem(c.get(java.util.Calendar.MONTH));
        ws.get(2).setCurrentItem(c.get(java.util.Calendar.DAY_OF_MONTH) - 1);
        ws.get(3).setCurrentItem(c.get(java.util.Calendar.HOUR_OF_DAY));
        ws.get(4).setCurrentItem(c.get(java.util.Calendar.MINUTE));
        java.util.List<android.widget.TextView> tv = new java.util.ArrayList<>();
        collectT(f.getDialog().getWindow().getDecorView(), tv);
        for (android.widget.TextView x : tv) if ("OK".equals(x.getText().toString())) x.performClick();
    }
    static void collect(android.view.View v, java.util.List<com.jzxiang.pickerview.wheel.WheelView> out) {
        if (v instanceof com.jzxiang.pickerview.wheel.WheelView) out.add((com.jzxiang.pickerview.wheel.WheelView) v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
    static void collectT(android.view.View v, java.util.List<android.widget.TextView> out) {
        if (v instanceof android.widget.TextView) out.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectT(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void manual() {
        signIn("KY1001");
        locate(22.5404, 113.9345);
        Activity a = driver.launch(MarkerMainActivity.class, null);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppDriver.runUntil(() -> false, 1500);
        System.out.println("SCREEN\n" + AppDriver.visibleText(a));
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) shown(a, R.id.recyclerView);
        rv.getChildAt(0).findViewById(R.id.rb_item).performClick();
        AppDriver.runUntil(() -> false, 100);
        shown(a, R.id.handleDispatch).performClick();
        Activity s = driver.follow(3000);
        AppDriver.runUntil(() -> false, 1500);
        System.out.println("SEARCH " + s + "\n" + AppDriver.visibleText(s));
        ((android.widget.EditText) s.findViewById(R.id.et_site_text)).setText("赵磊");
        AppDriver.runUntil(() -> false, 1500);
        System.out.println("SEARCH2\n" + AppDriver.visibleText(s));
        android.support.v7.widget.RecyclerView r2 = s.findViewById(R.id.recyclerView);
        r2.getChildAt(0).findViewById(R.id.btn_user_time).performClick();
        AppDriver.runUntil(() -> false, 300);
        long bt; synchronized (server.store()) { bt = server.store().find("taxiBookings","id","80207").getLongValue("bookingTime"); }
        setPicker((android.support.v4.app.FragmentActivity) s, bt);
        AppDriver.runUntil(() -> false, 300);
        System.out.println("SEARCH3\n" + AppDriver.visibleText(s) + " toast " + AppDriver.lastToast());
        s.findViewById(R.id.btn_market_commit).performClick();
        AppDriver.runUntil(() -> s.isFinishing(), 3000);
        System.out.println("TOAST " + AppDriver.lastToast() + " " + s.isFinishing());
        synchronized (server.store()) { System.out.println(server.store().find("taxiBookings","id","80207")); System.out.println(server.store().list("taxiDispatches").get(4)); }
    }

    @Test
    public void auto() {
        signIn("KY1001");
        locate(22.5404, 113.9345);
        Activity a = driver.launch(MarkerMainActivity.class, null);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppDriver.runUntil(() -> false, 1500);
        shown(a, R.id.cb_multiple).performClick();
        AppDriver.runUntil(() -> false, 100);
        shown(a, R.id.autoDispatch).performClick();
        Activity s = driver.follow(3000);
        AppDriver.runUntil(() -> false, 500);
        System.out.println("SELECT " + s + "\n" + AppDriver.visibleText(s));
        android.support.v7.widget.RecyclerView r2 = s.findViewById(R.id.recyclerView);
        android.view.View card = r2.getChildAt(0);
        card.findViewById(R.id.rb_item).performClick();
        AppDriver.runUntil(() -> false, 100);
        s.findViewById(R.id.right_action).performClick();
        AppDriver.runUntil(() -> false, 300);
        System.out.println("TOAST1 " + AppDriver.lastToast());
        card.findViewById(R.id.btn_set_time).performClick();
        AppDriver.runUntil(() -> false, 300);
        setPicker((android.support.v4.app.FragmentActivity) s, System.currentTimeMillis() + 3600000);
        AppDriver.runUntil(() -> false, 300);
        System.out.println("SELECT2\n" + AppDriver.visibleText(s));
        s.findViewById(R.id.right_action).performClick();
        AppDriver.runUntil(() -> s.isFinishing(), 3000);
        System.out.println("TOAST " + AppDriver.lastToast() + " " + s.isFinishing());
        synchronized (server.store()) { for (JSONObject b : server.store().list("taxiBookings")) System.out.println(b.getString("id") + " " + b.getString("dispatchCode")); System.out.println(server.store().list("taxiDispatches").get(4)); }
    }

    @Test
    public void record() {
        signIn("KY1001");
        android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(), com.dallato.vehicle.ui.market.record.activity.MarkerRecordListActivity.class);
        in.putExtra("showType", 0); in.putExtra("title", "Bookings");
        Activity a = driver.launch(com.dallato.vehicle.ui.market.record.activity.MarkerRecordListActivity.class, in);
        AppDriver.runUntil(() -> false, 1500);
        System.out.println("LIST\n" + AppDriver.visibleText(a));
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println(i + " " + AppDriver.visibleText(a).length());
        rv.getChildAt(3).performClick();
        Activity d = driver.follow(3000);
        AppDriver.runUntil(() -> false, 500);
        System.out.println("DETAIL\n" + AppDriver.visibleText(d));
        d.findViewById(R.id.discussBtn).performClick();
        AppDriver.runUntil(() -> false, 300);
        android.app.Dialog g = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.dallato.vehicle.widget.KyStartBar) g.findViewById(R.id.discuss_kystart)).setStarMark(4);
        ((android.widget.EditText) g.findViewById(R.id.et_book_cancledesc)).setText("good");
        g.findViewById(R.id.top_right).performClick();
        AppDriver.runUntil(() -> d.isFinishing(), 3000);
        System.out.println("TOAST " + AppDriver.lastToast() + " " + d.isFinishing());
        synchronized (server.store()) { for (JSONObject b : server.store().list("taxiBookings")) System.out.println(b.getString("id") + " " + b.getString("score") + " " + b.getString("comment")+ " " + b.getString("isEvaluate")); }
    }

    @Test
    public void searches() {
        signIn("KY1001");
        synchronized (server.store()) {
            JSONObject k = new JSONObject(true);
            k.put("customerId", "C0099"); k.put("customerName", "深圳宝安测试科技有限公司"); k.put("customerShortName", "宝安测试");
            k.put("customerAddress", "广东省深圳市宝安区新安街道"); k.put("customerResource", "20"); k.put("customerLatitude", 0); k.put("customerLongitude", 0);
            server.store().insert("taxiCustomers", k);
        }
        android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(), com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity.class);
        Activity a = driver.launch(com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity.class, in);
        AppDriver.runUntil(() -> false, 300);
        ((android.widget.TextView) a.findViewById(R.id.et_sloc)).setText("南山");
        AppDriver.runUntil(() -> popupList() != null && popupList().getCount()==1, 3000);
        pick(popupList(), 0);
        AppDriver.runUntil(() -> false, 300);
        a.findViewById(R.id.tv_kh_right).performClick();
        Activity s = driver.follow(3000);
        AppDriver.runUntil(() -> false, 500);
        System.out.println("SEARCH\n" + AppDriver.visibleText(s));
        ((android.widget.EditText) s.findViewById(R.id.et_site_text)).setText("宝安测试");
        AppDriver.runUntil(() -> false, 1000);
        System.out.println("SEARCH2\n" + AppDriver.visibleText(s));
        android.support.v7.widget.RecyclerView r = s.findViewById(R.id.recyclerView);
        r.getChildAt(0).performClick();
        AppDriver.runUntil(() -> s.isFinishing(), 2000);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        AppDriver.runUntil(() -> false, 2000);
        System.out.println("BOOK\n" + AppDriver.visibleText(a));
        System.out.println(com.dallato.vehicle.utils.KyeSharedPreference.getInstance().getSearchKeyList());

        android.content.Intent ic = new android.content.Intent(RuntimeEnvironment.getApplication(), com.dallato.vehicle.ui.common.SimpleBackActivity.class);
        ic.putExtra("BUNDLE_KEY_PAGE", 26);
        Activity p = driver.launch(com.dallato.vehicle.ui.common.SimpleBackActivity.class, ic);
        AppDriver.runUntil(() -> false, 1000);
        System.out.println("ICARD\n" + AppDriver.visibleText(p));
        p.findViewById(R.id.et_plate).performClick();
        Activity s2 = driver.follow(3000);
        ((android.widget.EditText) s2.findViewById(R.id.et_site_text)).setText("IC10");
        AppDriver.runUntil(() -> false, 1000);
        System.out.println("ICSEARCH\n" + AppDriver.visibleText(s2));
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
