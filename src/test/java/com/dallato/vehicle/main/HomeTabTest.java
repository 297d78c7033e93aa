package com.dallato.vehicle.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingRecordDetailsActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingStatusActivity;
import com.dallato.vehicle.ui.chartge.activity.ElectricPileChargingActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutopartsSalesActivity;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.host.AppDriver.idle;
import static com.dallato.vehicle.host.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab of MainActivity: its tiles and the charging tile's routing by the current order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    /**
     * The token from the latest signIn, kept so the charging test can end that session on the
     * server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void tilesOpenTheirScreens() {
        signIn("KY1001");
        Activity main = driver.launch(MainActivity.class, null);
        idle();
        // Puts a site id into the shared selection; the location tile is expected to empty it,
        // which is checked after the loop.
        AppContext.getInstance().siteIds.add("30001");
        Object[][] tiles = {
                {R.id.ll_cars_location, MonitorActivity.class},
                {R.id.ll_cars_tack, HistoryActivity.class},
                {R.id.ll_cars_fengxian, ArmVideoListActivity.class},
                {R.id.ll_cars_vms, VManagerActivity.class},
                {R.id.ll_cars_market, MarkerMainActivity.class},
                {R.id.ll_cars_ku, AutopartsSalesActivity.class},
        };
        for (Object[] tile : tiles) {
            // Drains any intent already started, so the follow below picks up the screen this
            // click opens.
            nextStarted();
            main.findViewById((Integer) tile[0]).performClick();
            Activity screen = driver.follow(5000);
            assertNotNull("no screen for " + tile[1], screen);
            assertEquals(tile[1], screen.getClass());
            // A screen that opened but finished itself at once would still pass the class check;
            // this catches it.
            assertFalse(screen.getClass().getSimpleName() + " closed itself", screen.isFinishing());
        }
        // the location tile starts the monitor with a clean selection
        assertTrue(AppContext.getInstance().siteIds.isEmpty());

        nextStarted();
        // This tile has no screen: it shows the not-available toast and, as the null from
        // nextStarted shows, starts nothing.
        main.findViewById(R.id.ll_cars_install).performClick();
        idle();
        assertEquals(main.getString(R.string.tips_function_no), AppDriver.lastToast());
        assertEquals(null, nextStarted());

        // back leaves only when pressed twice within 3 s (of uptime: this "device" only just booted)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        main.onBackPressed();
        assertEquals(main.getString(R.string.tip_double_click_exit), AppDriver.lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void chargingTileRoutesByTheCurrentOrder() {
        signIn("KY1001");
        Activity main = driver.launch(MainActivity.class, null);
        idle();

        // KY1001: no open order -> the charging list
        assertEquals(ChargingListActivity.class.getName(), chargeTap(main).getComponent().getClassName());

        // KY1002: charging (2) -> the pile charging screen with the order
        signIn("KY1002");
        Intent i = chargeTap(main);
        assertEquals(ElectricPileChargingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("CO202400020001", i.getStringExtra("orderNo"));
        assertEquals(2, i.getIntExtra("status", 0));
        assertEquals("粤BD88888", i.getStringExtra("plateNumber"));

        // KY1003: finished, unread (4) -> the record details
        signIn("KY1003");
        i = chargeTap(main);
        assertEquals(ChargingRecordDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("tag", 0));
        assertEquals("CO202400030001", i.getStringExtra("orderNo"));

        // KY1004: starting (1) -> the charging status screen with the order's connector
        signIn("KY1004");
        i = chargeTap(main);
        assertEquals(ChargingStatusActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("status", 0));
        assertEquals("CO202400040001", i.getStringExtra("orderNo"));
        assertEquals("440300", i.getStringExtra("areaCode"));
        assertEquals("CP440300200101", i.getStringExtra("qrCode"));
        assertEquals("粤A13579", i.getStringExtra("plateNumber"));

        // a signed-out token -> the token-expiry toast and the login screen
        AppDriver.endToken(server, token);
        i = chargeTap(main);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(main.getString(R.string.tip_api_token_outime), AppDriver.lastToast());

        // the server out of reach -> the charging list
        signIn("KY1002");
        // With the server stopped, the failed lookup must fall back to the charging list, as in
        // the no-order case.
        server.stop();
        assertEquals(ChargingListActivity.class.getName(), chargeTap(main).getComponent().getClassName());
    }

    private Intent chargeTap(Activity main) {
        // Clears started intents and idles first, so the intent returned is the one this click
        // starts.
        nextStarted();
        idle();
        main.findViewById(R.id.ll_cars_charget).performClick();
        // A one-element array because the lambda can only write through an effectively final
        // holder; it keeps the intent found by the last poll.
        final Intent[] next = new Intent[1];
        // Polls for up to 10 s because the tile waits on a server call before it starts anything.
        AppDriver.runUntil(() -> (next[0] = nextStarted()) != null, 10_000);
        assertNotNull("the charging tile opened nothing", next[0]);
        return next[0];
    }

    private void signIn(String account) {
        token = AppDriver.signIn(server, account);
    }
}
