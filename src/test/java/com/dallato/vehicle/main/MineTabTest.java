/*
 * Exercises the Mine tab of MainActivity, signed in as KY1002. The language dialog stores a
 * language and recreates the screen. The map dialog stores a map type that decides which map
 * fragment the track screen shows. The remaining rows open pages in SimpleBackActivity. Both
 * dialogs are driven through choose, which reads the wheel's opening position before turning it,
 * so each call also checks what was stored before. A lifecycle callback registered in setUp
 * records the last created activity, which recreated uses to return the replacement after a
 * language change.
 */
package com.dallato.vehicle.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.track.fragment.GaodeHistoryFragment;
import com.dallato.vehicle.ui.user.mine.fragment.AboutFragment;
import com.dallato.vehicle.ui.user.mine.fragment.FeedBackFragment;
import com.dallato.vehicle.ui.user.mine.fragment.MessageSetFragment;
import com.dallato.vehicle.ui.user.mine.fragment.UpdateRecordFragment;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dallato.vehicle.host.AppDriver.click;
import static com.dallato.vehicle.host.AppDriver.idle;
import static com.dallato.vehicle.host.AppDriver.nextStarted;
import static com.dallato.vehicle.host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of MainActivity: language and map choice, and the pages it opens in SimpleBackActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    /**
     * The activity most recently created anywhere in the application, written by the callback from
     * setUp.
     */
    private Activity created;

    @Before
    public void setUp() throws Exception {
        // Registered before the server starts and before any launch, so every activity the tests
        // create, including ones made by recreate(), is seen.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created = activity;
            }
        });
        server = AppDriver.startServer();
        // All tests here run signed in as KY1002.
        AppDriver.signIn(server, "KY1002");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void languageSwitchRecreatesTheScreenInTheChosenLanguage() {
        Activity main = openMine();
        // Before any choice the tab shows English text, the starting point of the language check.
        assertTrue(AppDriver.visibleText(main).contains("Me"));

        click(main, R.id.rl_language);
        choose(0, 2); // stored position 0 (follow the system) -> Simplified Chinese
        assertEquals("zh", main.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));

        // Choosing a language recreates MainActivity, so later steps must use the new instance,
        // not main.
        Activity again = recreated(main);
        String text = AppDriver.visibleText(again);
        assertTrue(text, text.contains("我的") && text.contains("首页") && !text.contains("Home"));

        // The recreated screen is put on the Mine tab again before its language row is clicked.
        clickTab(again, R.id.nav_item_me);
        click(again, R.id.rl_language);
        choose(2, 3); // the wheel opens on the stored choice; -> English
        assertEquals("en", again.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));
        text = AppDriver.visibleText(recreated(again));
        assertTrue(text, text.contains("Home") && !text.contains("首页"));
    }

    @Test
    public void chineseShowsOnTheMineTabAndOnTheScreensOpenedAfterwards() {
        KyeSharedPreference.getInstance().setUserLanguageOrMapConfig(0, 1); // KyeSharedPreference outlives a test
        Activity main = openMine();
        click(main, R.id.rl_language);
        choose(0, 2); // Simplified Chinese
        main = recreated(main);
        // Goes through assertChinese, which also opens the vehicle management screen, so the
        // chosen language must reach screens started after the change.
        assertChinese(main, "消息设置", "意见反馈", "语言", "退出登录", "车辆管理", "提车还车", "卫生拍照", "超保查询");

        click(main, R.id.rl_language);
        choose(2, 1); // Traditional Chinese
        // The wheel must open on 2, the choice stored by the step before, and is then turned to 1.
        assertChinese(recreated(main), "訊息設定", "意見回饋", "語言", "登出", "車輛管理", "提車還車", "衛生拍照", "超保查詢");
    }

    /** The Mine tab, then the vehicle management screen from the Home tab, show the texts between them; ends on the Mine tab. */
    private void assertChinese(Activity main, String... texts) {
        clickTab(main, R.id.nav_item_me);
        String shown = AppDriver.visibleText(main);
        clickTab(main, R.id.nav_item_home);
        nextStarted();
        main.findViewById(R.id.ll_cars_vms).performClick();
        Activity vms = driver.follow(5000);
        // Lays out the list so its rows are bound and their text becomes part of visibleText.
        AppDriver.layout(vms.findViewById(R.id.recyclerView));
        shown += "\n" + AppDriver.visibleText(vms);
        // (?s) lets .* cross line breaks, so any run of three or more Latin letters on either
        // screen fails the check.
        assertFalse(shown, shown.matches("(?s).*[A-Za-z]{3,}.*")); // no English word
        for (String text : texts) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Leaves the screen on the Mine tab so the caller can open the language dialog again.
        clickTab(main, R.id.nav_item_me);
    }

    @Test
    public void mapChoiceIsKeptAndUsedByTheMapScreens() {
        Activity main = openMine();
        click(main, R.id.rl_map);
        // Google maps (2) needs Play services: refused, the dialog stays open
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel starting at 1 shows that the stored map type is 1 before anything is chosen.
        choose(1, 2);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.set_google_map_faile), AppDriver.lastToast());
        assertEquals(1, KyeSharedPreference.getInstance().getMapTypeKey());
        // Gaode (0) is taken
        choose(2, 0);
        assertEquals(0, KyeSharedPreference.getInstance().getMapTypeKey());
        assertEquals(main.getString(R.string.set_map_success), AppDriver.lastToast());

        // the track screen now draws on the Gaode map
        clickTab(main, R.id.nav_item_home);
        nextStarted();
        main.findViewById(R.id.ll_cars_tack).performClick();
        Activity track = driver.follow(5000);
        assertTrue(track instanceof HistoryActivity);
        // The map shown follows the stored type, so type 0 must put this fragment class in
        // main_container.
        Fragment map = ((FragmentActivity) track).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(String.valueOf(map), map instanceof GaodeHistoryFragment);

        // with Play services present, Google maps is taken
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        clickTab(main, R.id.nav_item_me);
        click(main, R.id.rl_map);
        // The wheel opens on 0, the type stored earlier in this test.
        choose(0, 2);
        assertEquals(2, KyeSharedPreference.getInstance().getMapTypeKey());
    }

    @Test
    public void minePagesOpenInSimpleBackActivity() {
        Activity main = openMine();
        Object[][] rows = {
                {R.id.rl_message, R.string.mine_message_set, MessageSetFragment.class},
                {R.id.rl_update_record, R.string.mine_update_record, UpdateRecordFragment.class},
                {R.id.rl_adverise, R.string.mine_adverise, FeedBackFragment.class},
                {R.id.rl_about, R.string.mine_about, AboutFragment.class},
        };
        // Each row must open SimpleBackActivity with its title string in top_title and its
        // fragment class in simple_back_container.
        for (Object[] row : rows) {
            nextStarted();
            idle();
            main.findViewById((Integer) row[0]).performClick();
            Activity page = driver.follow(5000);
            assertTrue(page instanceof SimpleBackActivity);
            assertEquals(main.getString((Integer) row[1]), text(page, R.id.top_title));
            Fragment f = ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
            // Comparing classes, with null when no fragment is attached, makes a missing fragment
            // fail as a plain mismatch instead of a NullPointerException.
            assertEquals(row[2], f == null ? null : f.getClass());
        }
    }

    /** MainActivity, signed in, on its Mine tab. */
    private Activity openMine() {
        Activity main = driver.launch(MainActivity.class, null);
        idle();
        clickTab(main, R.id.nav_item_me);
        return main;
    }

    private static void clickTab(Activity main, int id) {
        // Idles first so pending main-looper work has run before the tab is clicked.
        idle();
        click(main, id);
    }

    /** In the open language/map dialog: checks the wheel's starting position, turns it to the item, taps OK. */
    private static void choose(int expectedStart, int item) {
        // Uses the newest dialog, so it must be called while the language or map dialog is the
        // latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.map_lan_wheel);
        // A failure here means the dialog did not open on the expected stored position.
        assertEquals(expectedStart, wheel.getCurrentItem());
        wheel.setCurrentItem(item);
        click(dialog.findViewById(R.id.tv_sure));
    }

    /** The activity that replaced one that called recreate(). */
    private Activity recreated(Activity old) {
        // Idling lets the recreate run; the old instance must then be destroyed and the callback
        // must have seen a different, newer activity.
        idle();
        assertTrue(old.isDestroyed());
        assertNotSame(old, created);
        return created;
    }

    /**
     * Callbacks with empty bodies for every method except onActivityCreated, which the anonymous
     * subclass in setUp supplies.
     */
    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
