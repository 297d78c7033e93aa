package com.dallato.vehicle.armvideo;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoListActivity;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoPlayeActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm videos: the list by type and plate, its pages, and the player with its link sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArmVideoTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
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
        }
        KyeSharedPreference.getInstance().setApiToken(token);
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void alarmsAreListedByTypeAndByPlate() throws Exception {
        ArmVideoListActivity screen = open();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        // newest first; the Guangzhou alarm is not KY1001's
        List<String> rows = rows(screen);
        assertEquals(Arrays.asList("粤B12345 疲劳驾驶", "粤B12345 接打电话", "粤B67890 疲劳驾驶", "粤B24680 分神驾驶"), heads(rows));
        assertTrue(rows.get(0), rows.get(0).contains("Speed：48 km/h") && rows.get(0).contains("广东省深圳市南山区沙河西路")
                && rows.get(0).contains("00:15"));

        // the type picker turns to that type's page
        screen.findViewById(R.id.add_channel_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycleView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.runUntil(() -> heads(rows(screen)).equals(Arrays.asList("粤B12345 疲劳驾驶", "粤B67890 疲劳驾驶")), 5000);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("粤B12345 疲劳驾驶", "粤B67890 疲劳驾驶"), heads(rows(screen)));

        // a plate picked on the search screen narrows the page to that vehicle
        AppDriver.runUntil(() -> false, 50);
        screen.findViewById(R.id.search_icon).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B67890");
        shadowOf(screen).receiveResult(search, 1001, new Intent().putExtra("platNumber", plate));
        AppDriver.runUntil(() -> heads(rows(screen)).size() == 1, 5000);
        assertEquals(Arrays.asList("粤B67890 疲劳驾驶"), heads(rows(screen)));
    }

    @Test
    public void pullingUpLoadsTheNextPageOnce() throws Exception {
        synchronized (server.store()) {
            for (int i = 0; i < 25; i++) {
                JSONObject alarm = new JSONObject();
                alarm.put("id", "5100" + i);
                alarm.put("vmsId", "40001");
                alarm.put("vehicleNo", "粤B12345");
                alarm.put("departmentId", "30002");
                alarm.put("eventCode", "30");
                alarm.put("eventType", "抽烟");
                alarm.put("speed", "30");
                alarm.put("location", "older alarm " + i);
                alarm.put("riskTime", System.currentTimeMillis() - 10L * 86_400_000L - i * 60_000L);
                alarm.put("playTime", 9000);
                server.store().insert("alarms", alarm);
            }
        }
        ArmVideoListActivity screen = open();
        assertEquals(20, rows(screen).size());
        RecyclerView list = page(screen).getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(19);
        AppDriver.runUntil(() -> !list.canScrollVertically(1), 2000);
        pullUp(page(screen).getView().findViewById(R.id.refreshLayout));
        AppDriver.runUntil(() -> rows(screen).size() > 20, 5000);
        List<String> rows = rows(screen);
        assertEquals(29, rows.size());
        assertEquals("every alarm once", 29, new HashSet<>(rows).size());
        assertTrue(rows.get(28), rows.get(28).contains("older alarm 24"));
    }

    @Test
    public void aRowPlaysItsVideoAndItsLinkCanBeShared() throws Exception {
        ArmVideoListActivity screen = open();
        // 粤B67890's alarm has no recording
        row(screen, 2).performClick();
        assertEquals(screen.getString(R.string.arm_empty_error), AppDriver.lastToast());

        row(screen, 0).performClick();
        ArmVideoPlayeActivity player = (ArmVideoPlayeActivity) driver.follow(3000);
        String text = AppDriver.visibleText(player);
        assertTrue(text, text.contains("粤B12345") && text.contains("疲劳驾驶") && text.contains("Speed：48 km/h")
                && text.contains("广东省深圳市南山区沙河西路"));
        cn.jzvd.Jzvd video = player.findViewById(R.id.videoplayer);
        String url = String.valueOf(video.jzDataSource.getCurrentUrl());
        assertTrue(url, url.endsWith("/alarmvideos/alarm-50001.mp4"));
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = get.getInputStream()) {
            assertEquals(200, get.getResponseCode());
            assertEquals("video/mp4", get.getContentType());
            assertTrue(in.read(new byte[16]) > 0);
        }

        // sharing on WeChat asks for storage first, then hands one link to the share sheet
        player.findViewById(R.id.tv_share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();
        String[] asked = shadowOf(player).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        player.onRequestPermissionsResult(shadowOf(player).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.runUntil(() -> false, 100);
        int shares = 0;
        Intent started;
        while ((started = shadowOf(player).getNextStartedActivity()) != null) {
            shares += Intent.ACTION_CHOOSER.equals(started.getAction()) ? 1 : 0;
        }
        assertEquals(1, shares);

        // the link itself goes to the clipboard
        AppDriver.runUntil(() -> false, 50);
        player.findViewById(R.id.tv_share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_link).performClick();
        ClipboardManager clip = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aDeadTokenSendsTheUserToLogin() throws Exception {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
        driver.launch(ArmVideoListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArmVideoListActivity.class));
        Activity next = driver.follow(5000);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    // ------------------------------------------------------------------ helpers

    private ArmVideoListActivity open() {
        ArmVideoListActivity screen = driver.launch(ArmVideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArmVideoListActivity.class));
        AppDriver.runUntil(() -> page(screen) != null && rows(screen).size() > 0, 5000);
        return screen;
    }

    /** The list page the pager shows. */
    private static Fragment page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView() == null ? null : page;
    }

    /** A bound row of the shown page. */
    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int position) {
        RecyclerView list = page(screen).getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of each row of the shown page. */
    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        Fragment page = page(screen);
        if (page == null) {
            return out;
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(row(screen, i), sb);
            out.add(sb.toString());
        }
        return out;
    }

    /** Plate and alarm type of each row. */
    private static List<String> heads(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            String[] lines = r.split("\n");
            out.add(lines[1] + " " + lines[2]);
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

    /** An upward drag over the refresh layout, as a finger pulling the list past its end. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = Math.max(layout.getHeight() - 10, 500);
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
        AppDriver.runUntil(() -> false, 100);
    }
}
