/*
 * Drives the alarm video list and player screens under Robolectric against a BackendServer that
 * setUp starts and signs in as KY1001, then reads results back from the screens' views. The
 * helpers find the ViewPager's current page, bind each row of its RecyclerView into a fresh view
 * holder and flatten it to text, so assertions compare plain strings; heads keeps only the plate
 * and alarm type. Since rows load from the server after a screen opens, each test polls with
 * AppDriver.runUntil before asserting.
 */
package com.dallato.vehicle.armvideo;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.monitor.Screens;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoListActivity;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoPlayeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Alarm videos: the list by type and plate, its pages, and the player with its link sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArmVideoTest {

    private BackendServer server;
    /**
     * tearDown finishes every screen through this driver before it stops the server.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.signIn(server, "KY1001");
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
        assertEquals("All 疲劳驾驶", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        assertEquals(5, tabs.getTabCount());
        // newest first; the Guangzhou alarm is not KY1001's
        List<String> rows = rows(screen);
        assertEquals(Arrays.asList("粤B12345 疲劳驾驶", "粤B12345 接打电话", "粤B67890 疲劳驾驶", "粤B24680 分神驾驶"), heads(rows));
        assertTrue(rows.get(0), rows.get(0).contains("Speed：48 km/h") && rows.get(0).contains("广东省深圳市南山区沙河西路")
                && rows.get(0).contains("00:15"));

        // a type's tab lists that type only
        tabs.getTabAt(1).select();
        List<String> tired = Arrays.asList("粤B12345 疲劳驾驶", "粤B67890 疲劳驾驶");
        // Switching tabs reloads the page, so the test polls until the rows match instead of
        // asserting at once.
        AppDriver.runUntil(() -> heads(rows(screen)).equals(tired), 5000);
        assertEquals(tired, heads(rows(screen)));

        // a plate picked on the search screen narrows the page to that vehicle
        AppDriver.runFor(50);
        screen.findViewById(R.id.search_icon).performClick();
        // The search icon has to start the plate search for a result; its intent is needed to
        // answer it.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B67890");
        // Answers the search with request code 1001 and a PlatNumInfo under "platNumber", the way
        // a result from the search screen arrives.
        shadowOf(screen).receiveResult(search, 1001, new Intent().putExtra("platNumber", plate));
        // Only 粤B67890's one fatigue alarm stays, so the wait ends at a single row.
        AppDriver.runUntil(() -> heads(rows(screen)).size() == 1, 5000);
        assertEquals(Arrays.asList("粤B67890 疲劳驾驶"), heads(rows(screen)));
    }

    @Test
    public void aPickedPlateReachesTheTabsOpenedBefore() throws Exception {
        ArmVideoListActivity screen = open();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Waiting for tab 1's two fatigue rows makes sure that page exists before the plate is
        // picked.
        AppDriver.runUntil(() -> heads(rows(screen)).size() == 2, 5000);

        AppDriver.runFor(50);
        screen.findViewById(R.id.search_icon).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B67890");
        shadowOf(screen).receiveResult(search, 1001, new Intent().putExtra("platNumber", plate));
        // The open fatigue page narrows from two rows to one.
        AppDriver.runUntil(() -> heads(rows(screen)).size() == 1, 5000);

        // the "All" tab, opened before the plate was picked, lists that plate's alarms only
        tabs.getTabAt(0).select();
        AppDriver.runUntil(() -> heads(rows(screen)).size() == 1, 5000);
        assertEquals(Arrays.asList("粤B67890 疲劳驾驶"), heads(rows(screen)));
    }

    @Test
    public void pullingUpLoadsTheNextPageOnce() throws Exception {
        // The store is shared with the running server, so these inserts happen under its lock.
        synchronized (server.store()) {
            for (int i = 0; i < 25; i++) {
                JSONObject alarm = JSONObject.parseObject("{vmsId:'40001',vehicleNo:'粤B12345',departmentId:'30002',"
                        + "eventCode:'30',eventType:'抽烟',speed:'30',playTime:9000}");
                alarm.put("location", "older alarm " + i);
                // Ten days old and one more minute older for each i, so alarm 0 is the newest of
                // the batch and alarm 24 the oldest.
                alarm.put("riskTime", System.currentTimeMillis() - 10L * 86_400_000L - i * 60_000L);
                server.store().insert("alarms", alarm);
            }
        }
        ArmVideoListActivity screen = open();
        // The first page holds 20 of the 29 alarms, the 4 seeded ones plus the 25 inserted.
        assertEquals(20, rows(screen).size());
        RecyclerView list = page(screen).getView().findViewById(R.id.recyclerView);
        // Scrolling to the last loaded row and waiting until the list cannot scroll further leaves
        // it at its end, where a pull up can load more.
        list.scrollToPosition(19);
        AppDriver.runUntil(() -> !list.canScrollVertically(1), 2000);
        // a finger pulls the list up past its end
        View pull = page(screen).getView().findViewById(R.id.refreshLayout);
        // A 600 pixel upward drag that starts 10 pixels above the bottom of the refresh layout.
        AppDriver.drag(pull, pull.getWidth() / 2f, pull.getHeight() - 10, pull.getWidth() / 2f, pull.getHeight() - 610);
        AppDriver.runUntil(() -> rows(screen).size() > 20, 5000);
        List<String> rows = rows(screen);
        // 29 rows means the remaining 9 were added once; loading that page twice would give 38.
        assertEquals(29, rows.size());
        // The oldest inserted alarm comes last.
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
        // The player must be loaded with the first row's recording file.
        String url = String.valueOf(video.jzDataSource.getCurrentUrl());
        assertTrue(url, url.endsWith("/alarmvideos/alarm-50001.mp4"));

        // sharing on WeChat asks for storage first, then hands one link to the share sheet
        player.findViewById(R.id.tv_share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();
        // The WeChat option must ask for permissions before it shares; the test grants the
        // requested list and calls onRequestPermissionsResult itself to deliver the answer.
        String[] asked = shadowOf(player).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        player.onRequestPermissionsResult(shadowOf(player).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.runFor(100);
        int shares = 0;
        Intent started;
        // Drains every started intent, so exactly one share chooser is counted even if other
        // screens were also started.
        while ((started = shadowOf(player).getNextStartedActivity()) != null) {
            shares += Intent.ACTION_CHOOSER.equals(started.getAction()) ? 1 : 0;
        }
        assertEquals(1, shares);

        // the link itself goes to the clipboard
        AppDriver.runFor(50);
        player.findViewById(R.id.tv_share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_link).performClick();
        // The link option copies the same URL that the player plays.
        ClipboardManager clip = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private ArmVideoListActivity open() {
        // Launches the list screen and waits until its current page has a view and at least one
        // row.
        ArmVideoListActivity screen = driver.launch(ArmVideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArmVideoListActivity.class));
        AppDriver.runUntil(() -> page(screen) != null && rows(screen).size() > 0, 5000);
        return screen;
    }

    private static Fragment page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Null until the pager has an adapter with pages, so polling code can call this before the
        // screen is ready.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // A page counts only once its view exists, because every row lookup reads the RecyclerView
        // inside it.
        return page.getView() == null ? null : page;
    }

    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int position) {
        RecyclerView list = page(screen).getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound for the position, so any row can be read whether or
        // not the list has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        Fragment page = page(screen);
        if (page == null) {
            return out;
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(Screens.texts(row(screen, i)));
        }
        return out;
    }

    /** Plate and alarm type of each row. */
    private static List<String> heads(List<String> rows) {
        List<String> out = new ArrayList<>();
        rows.forEach(r -> out.add(r.split("\n")[1] + " " + r.split("\n")[2]));
        return out;
    }
}
