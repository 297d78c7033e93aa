/*
 * Runs each step of a charge through the app's screens under Robolectric against a BackendServer
 * started for each test. It checks both what the screens show and the orders and connectors in the
 * server's store. Tests sign in as KY1001, KY1002 or KY1004 to reach different seeded orders, and
 * the static UserData plate and area code are emptied first because statics outlive a test. Every
 * charging screen reached goes through charging(), so tearDown can stop its clock thread after the
 * screens finish. The store helpers read under the store's lock, and startedUntil collects only
 * intents that name a component.
 */
package com.dallato.vehicle.chartge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingRecordDetailsActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingRecordListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingStatusActivity;
import com.dallato.vehicle.ui.chartge.activity.ElectricPileChargingActivity;
import com.dallato.vehicle.ui.chartge.activity.ScanerPlateActivity;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.checkcode.fragment.ScanerCodeFragment;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A charge from plate entry to the record: plate keyboards, pile scan, start, the charging screen,
 * stop, the finished order's details and the records list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingSessionTest {

    private BackendServer server;
    private AppDriver driver;
    /**
     * Every ElectricPileChargingActivity a test reached, kept so tearDown can stop its clock
     * thread.
     */
    private final List<Activity> chargingScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        driver = new AppDriver();
        // These UserData fields are static and carry over between tests, so each test starts with
        // them empty.
        UserData.scanLicensePlate = "";
        UserData.areaCode = "";
    }

    @After
    public void tearDown() throws InterruptedException {
        driver.finishAll();
        for (Activity charging : chargingScreens) {
            endClock(charging);
        }
        server.stop();
    }

    @Test
    public void plateKeyboardsThenPileScanOpenThePriceScreen() {
        AppDriver.signIn(server, "KY1001");
        // The plate and scan screens use the camera and storage; granting both beforehand keeps a
        // permission prompt from getting in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserData.areaCode = "440300";
        Activity plate = driver.launch(ScanerPlateActivity.class, new Intent());
        // The province comes from the province keyboard and the next six keys from the letter and
        // digit keyboard, giving 粤B12345.
        AppDriver.pressKey(plate.findViewById(R.id.KeyProvinceLinearLayout), "粤");
        for (String key : new String[]{"B", "1", "2", "3", "4", "5"}) {
            AppDriver.pressKey(plate.findViewById(R.id.key_number), key);
        }
        plate.findViewById(R.id.tv_next).performClick();
        Activity scanner = driver.follow(5000);
        assertTrue(scanner instanceof ScanerCodeActivity);
        assertEquals(1008, scanner.getIntent().getIntExtra("type", 0));
        // The plate screen leaves the entered plate in UserData for the later steps.
        assertEquals("粤B12345", UserData.scanLicensePlate);

        // The camera hands the pile's QR code to the scan screen.
        Fragment scan = ((AppCompatActivity) scanner).getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((ScanerCodeFragment) scan).callBackScanerResult("CP440300100102");
        Activity price = driver.follow(5000);
        assertTrue(price instanceof ChargingStatusActivity);
        String text = AppDriver.visibleText(price);
        assertTrue(text, text.contains("粤B12345") && text.contains("60.0KW"));
        assertEquals(3, ((ListView) price.findViewById(R.id.lv_cost_explanation)).getAdapter().getCount());
    }

    @Test
    public void startChargingOpensTheChargingScreen() {
        AppDriver.signIn(server, "KY1001");
        UserData.scanLicensePlate = "粤B12345";
        UserData.areaCode = "440300";
        // The price screen gets a pile bean like the one the scanner passes on, with no price
        // policies; UserData supplies the plate and area code.
        Activity price = driver.launch(ChargingStatusActivity.class,
                new Intent().putExtra("data", pile("CP440300100102", 60)));
        price.findViewById(R.id.tv_start_charging).performClick();
        // Up to 10 seconds are allowed for the start to lead to the charging screen.
        Activity charging = charging(driver.follow(10_000));
        // orderOf also asserts that the plate has exactly one order that is not finished.
        JSONObject order = orderOf("粤B12345");
        assertEquals(order.getString("orderNo"), charging.getIntent().getStringExtra("orderNo"));
        assertEquals(2, order.getIntValue("status"));
        assertEquals("charging", connector("CP440300100102").getString("status"));
        TextView soc = charging.findViewById(R.id.tv_number);
        // Polled because the charge level is filled in after the screen opens.
        assertTrue(AppDriver.runUntil(() -> "20".equals(soc.getText().toString()), 5000));
        assertTrue(AppDriver.visibleText(charging).contains("粤B12345"));
    }

    @Test
    public void stopChargingShowsTheFinishedOrderAndReadingItEnds() {
        AppDriver.signIn(server, "KY1002");
        // Opens the charging screen directly on KY1002's order CO202400020001, which is in status
        // 2, the charging status of the start test.
        Intent intent = new Intent().putExtra("orderNo", "CO202400020001").putExtra("plateNumber", "粤BD88888")
                .putExtra("status", 2);
        Activity charging = charging(driver.launch(ElectricPileChargingActivity.class, intent));
        TextView soc = charging.findViewById(R.id.tv_number);
        // Waits for the first reading, so the stop acts on a loaded screen.
        assertTrue(AppDriver.runUntil(() -> soc.getText().length() > 0, 5000));
        charging.findViewById(R.id.tv_end_charging).performClick();
        Activity details = driver.follow(10_000);
        assertTrue(details instanceof ChargingRecordDetailsActivity);
        JSONObject order = order("CO202400020001");
        // Stopping settles the order to status 4 and frees its connector, CP440300100101.
        assertEquals(4, order.getIntValue("status"));
        assertEquals("free", connector("CP440300100101").getString("status"));
        TextView orderNo = details.findViewById(R.id.tv_pile_no_order);
        assertTrue(AppDriver.runUntil(() -> "CO202400020001".equals(orderNo.getText().toString()), 5000));
        assertTrue(AppDriver.visibleText(details).contains("南山科技园充电站"));
        // The finished order opens its details once.
        assertNull(nextStarted(1000));

        details.findViewById(R.id.tv_i_know).performClick();
        // Waits until two screens have started; only their presence is checked, not their order.
        List<String> started = startedUntil(2, 5000);
        assertEquals(1, order("CO202400020001").getIntValue("readFlag"));
        assertTrue(started.toString(), started.contains(MainActivity.class.getName())
                && started.contains(ChargingListActivity.class.getName()));
        assertTrue(details.isFinishing() && charging.isFinishing());
    }

    @Test
    public void recordsListShowsFinishedChargesAndOpensOne() {
        AppDriver.signIn(server, "KY1001");
        Activity records = driver.launch(ChargingRecordListActivity.class, new Intent());
        ListView list = records.findViewById(R.id.lv_charging_record);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
        // Robolectric builds no row views for a ListView by itself; populateItems creates them so
        // visibleText can read the rows.
        shadowOf(list).populateItems();
        // Newest first: the slow charge of two days ago.
        String row = AppDriver.visibleText(records);
        assertTrue(row, row.indexOf("ST4403001-03") < row.indexOf("ST4403001-02"));
        shadowOf(list).performItemClick(0);
        Activity details = driver.follow(2000);
        assertTrue(details instanceof ChargingRecordDetailsActivity);
        String text = AppDriver.visibleText(details);
        assertTrue(text, text.contains("CO202400010002") && text.contains("38.2") && text.contains("47.75"));
    }

    @Test
    public void refusalsStopBeforeAnyOrder() {
        AppDriver.signIn(server, "KY1001");
        // A plate outside the fleet is refused by the vehicle check.
        Activity plate = driver.launch(ScanerPlateActivity.class, new Intent());
        AppDriver.pressKey(plate.findViewById(R.id.KeyProvinceLinearLayout), "京");
        for (String key : new String[]{"A", "9", "9", "9", "9", "9"}) {
            AppDriver.pressKey(plate.findViewById(R.id.key_number), key);
        }
        plate.findViewById(R.id.tv_next).performClick();
        assertTrue(AppDriver.runUntil(() -> dialogText().contains("Vehicle check failed"), 5000));
        // No screen may start after a refusal.
        assertNull(nextStarted(200));

        // A connector already in use refuses the start with the server's reason.
        UserData.scanLicensePlate = "粤B12345";
        UserData.areaCode = "440300";
        // Counted before the attempt, so an order created by the refused start would change the
        // count.
        int orders = orderCount();
        Activity price = driver.launch(ChargingStatusActivity.class,
                new Intent().putExtra("data", pile("CP440300100101", 60)));
        price.findViewById(R.id.tv_start_charging).performClick();
        assertTrue(AppDriver.runUntil(() -> dialogText().contains("in use"), 5000));
        assertEquals(orders, orderCount());
        assertNull(nextStarted(200));
    }

    @Test
    public void startingOrderIsResumedAndDeadTokenGoesToLogin() {
        // An order still starting (status 1) is polled to charging without a new start.
        AppDriver.signIn(server, "KY1004");
        Intent intent = new Intent().putExtra("status", 1).putExtra("orderNo", "CO202400040001")
                .putExtra("plateNumber", "粤A13579").putExtra("areaCode", "440300").putExtra("qrCode", "CP440300200101");
        // Comparing counts before and after proves that resuming created no new order.
        int orders = orderCount();
        driver.launch(ChargingStatusActivity.class, intent);
        charging(driver.follow(10_000));
        assertEquals(2, order("CO202400040001").getIntValue("status"));
        assertEquals(orders, orderCount());

        // A token that has ended sends the records screen to the login screen.
        AppDriver.endToken(server, KyeSharedPreference.getInstance().getApiToken());
        Activity records = driver.launch(ChargingRecordListActivity.class, new Intent());
        // Waits for the first started screen, which has to be the login screen.
        List<String> started = startedUntil(1, 5000);
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
        assertTrue(records.isFinishing());
    }

    @Test
    public void pollingEndsWhenTheScreenCloses() throws InterruptedException {
        AppDriver.signIn(server, "KY1004");
        // An order the server does not know is polled on, failure after failure.
        Intent intent = new Intent().putExtra("status", 1).putExtra("orderNo", "CO000000000000")
                .putExtra("plateNumber", "粤A13579").putExtra("areaCode", "440300").putExtra("qrCode", "CP440300200101");
        driver.launch(ChargingStatusActivity.class, intent);
        // A one-element array lets the lambda hand out the thread it finds, since a lambda cannot
        // assign a local variable.
        Thread[] polling = new Thread[1];
        // The polling thread is found by a stack frame from one of ChargingStatusActivity's inner
        // classes.
        assertTrue(AppDriver.runUntil(() -> (polling[0] = threadRunning(ChargingStatusActivity.class)) != null, 2000));
        driver.finishAll();
        // Gives the thread up to 7 seconds to end after the screen has closed.
        polling[0].join(7000);
        assertFalse(polling[0].isAlive());
    }

    @Test
    public void unsettledOrderDetailsGiveUpAfterFiveTriesAndCannotBeRead() {
        AppDriver.signIn(server, "KY1002");
        Activity details = driver.launch(ChargingRecordDetailsActivity.class,
                new Intent().putExtra("tag", 2).putExtra("orderNo", "CO202400020001"));
        // The order is not settled, so each try fails with the "not settled" toast.
        details.findViewById(R.id.tv_i_know).performClick();
        for (int i = 0; i < 5; i++) {
            assertTrue(AppDriver.runUntil(() -> "The charging order is not settled yet".equals(AppDriver.lastToast()), 5000));
            // Reset so the next wait sees a new toast, not the previous one.
            ShadowToast.reset();
            // Moves the main looper's clock on 3 seconds, which lets the next try come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // After five failed tries the screen gives up with a different toast, leaves the order
        // unread and stays open.
        assertEquals("The order details could not be loaded, please try again later", AppDriver.lastToast());
        assertEquals(0, order("CO202400020001").getIntValue("readFlag"));
        assertNull(nextStarted(200));
        assertFalse(details.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private Activity charging(Activity screen) {
        // String.valueOf puts the screen into the failure message, "null" when nothing started.
        assertTrue(String.valueOf(screen), screen instanceof ElectricPileChargingActivity);
        chargingScreens.add(screen);
        return screen;
    }

    /**
     * The charging screen's clock thread runs while its views are bound; the base activity never
     * unbinds them, so the test unbinds as the activity's end would and waits for the thread.
     */
    private static void endClock(Activity charging) throws InterruptedException {
        ButterKnife.bind(charging).unbind();
        // Searches every live thread's stack for a frame of one of the charging screen's inner
        // classes and waits up to 1.5 seconds for each such thread.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith(ElectricPileChargingActivity.class.getName() + "$")) {
                    e.getKey().join(1500);
                    // One matching frame is enough for a thread; the search moves on to the next
                    // thread.
                    break;
                }
            }
        }
    }

    /** A thread running code of one of the screen's inner classes, or null. */
    private static Thread threadRunning(Class<? extends Activity> screen) {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                // Inner and anonymous classes are named Outer$..., so this prefix matches any of
                // them but not the activity class itself.
                if (frame.getClassName().startsWith(screen.getName() + "$")) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** The pile bean the scan screen hands on, as the connector lookup answers it. */
    private static ChargingPileBean pile(String code, double power) {
        ChargingPileBean bean = new ChargingPileBean();
        bean.setPileCode(code);
        bean.setPower(power);
        bean.setPolicyInfoList(new ArrayList<>());
        return bean;
    }

    private static String dialogText() {
        Dialog dialog = AppDriver.dialog();
        // Empty while no dialog shows, so contains checks on it fail until one appears.
        return dialog == null ? "" : AppDriver.visibleText(dialog.getWindow().getDecorView());
    }

    /** Class name of the next screen the app starts within the time, or null. */
    private static String nextStarted(long timeoutMs) {
        List<String> started = startedUntil(1, timeoutMs);
        return started.isEmpty() ? null : started.get(0);
    }

    /** The screens (not permission prompts) the app starts, waiting until there are count of them. */
    private static List<String> startedUntil(int count, long timeoutMs) {
        List<String> started = new ArrayList<>();
        // Each poll drains every intent started so far; the list is returned even when the wait
        // ran out with fewer than count entries.
        AppDriver.runUntil(() -> {
            Intent i;
            while ((i = AppDriver.nextStarted()) != null) {
                // Only intents that name a component are counted as screens.
                if (i.getComponent() != null) {
                    started.add(i.getComponent().getClassName());
                }
            }
            return started.size() >= count;
        }, timeoutMs);
        return started;
    }

    private JSONObject order(String orderNo) {
        // The store is shared with the running server, so it is read under its lock.
        synchronized (server.store()) {
            return server.store().find("chargeOrders", "orderNo", orderNo);
        }
    }

    private JSONObject orderOf(String plate) {
        synchronized (server.store()) {
            List<JSONObject> open = server.store().where("chargeOrders",
                    o -> plate.equals(o.getString("plateNumber")) && o.getIntValue("status") != 4);
            // A plate may have only one open order; finding none or two fails here.
            assertEquals(1, open.size());
            return open.get(0);
        }
    }

    private int orderCount() {
        synchronized (server.store()) {
            return server.store().list("chargeOrders").size();
        }
    }

    private JSONObject connector(String qrCode) {
        synchronized (server.store()) {
            return server.store().find("chargeConnectors", "qrCode", qrCode);
        }
    }
}
