/*
 * Robolectric tests of parts order-out, signed in with a token the server issues directly. On
 * AutopartsSalesActivity, the order and the picker are each looked up and confirmed on a detail
 * screen, whose result the test hands back itself. Submitting opens AutoPartOrderInfoActivity,
 * which lists the order's lines. There each scanned barcode and its typed quantity is booked
 * against a line, and the commit is sent to the server. The book helper runs one scan: it opens
 * the scanner, feeds it a code, returns its result, fills the quantity dialog and returns any
 * toast. The server's store is read or edited under its monitor to check or set up the data.
 */
package com.dallato.vehicle.storage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutoPartOrderInfoActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutopartsSalesActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dallato.vehicle.host.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parts order-out: look up the order and the picker, scan the materials, issue them. */
@RunWith(RobolectricTestRunner.class)
public class PartsOrderOutTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the dead-token case can end this session on the server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Granting camera and storage up front lets the scanner screen open with no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The two-argument signIn gets its token straight from the server, with no login screen.
        token = AppDriver.signIn(server, "KY1001");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void orderIsIssuedOnceEveryMaterialIsScanned() {
        Activity sales = driver.launch(AutopartsSalesActivity.class, null);
        lookUpOrder(sales, "QT2024000101");
        ((EditText) sales.findViewById(R.id.tv_vehicle_part_get_user)).setText("100235");
        // The typed picker code opens its own detail screen, which is confirmed like the order's.
        confirm(sales, driver.follow(5_000));
        // pickup by mail, chosen after both look-ups
        click(sales, R.id.rl_getway_type);
        // The tv_delete row of the latest dialog is the choice that asks for a tracking number in
        // tv_send_code.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ((EditText) sales.findViewById(R.id.tv_send_code)).setText("KY20240001");
        click(sales, R.id.btn_part_sale);

        // The order screen is used only after both of its lines are listed.
        Activity order = withLines(driver.follow(5_000));
        // book returns null when the quantity was accepted.
        assertNull(book(order, "600100010001", "2"));
        assertNull(book(order, "600100020001", "4"));
        order.findViewById(R.id.tv_commit).performClick();
        // Committing closes the order screen once the server has answered.
        AppDriver.runUntil(order::isFinishing, 10_000);
        assertEquals(app.getString(R.string.oil_upload_data_success), AppDriver.lastToast());
        synchronized (server.store()) {
            JSONObject stored = server.store().find("storageOrders", "applyNumber", "QT2024000101");
            // The order's status, the two barcode counts and the out record are read back as the
            // issue left them.
            assertEquals("40", stored.getString("applyStatus"));
            assertEquals(8, server.store().find("storageBarcodes", "barcode", "600100010001").getIntValue("count"));
            assertEquals(16, server.store().find("storageBarcodes", "barcode", "600100020001").getIntValue("count"));
            JSONObject record = server.store().list("storageOutRecords").get(0);
            // The mail pickup is stored as fetchStyle 10, together with the typed tracking number.
            assertEquals(10, record.getIntValue("fetchStyle"));
            assertEquals("KY20240001", record.getString("fetchExpressNumber"));
        }
        // Handing the result back to the sales screen is what disables its submit button.
        AppDriver.returnResult(sales, order);
        assertFalse("an issued order cannot be sent again", sales.findViewById(R.id.btn_part_sale).isEnabled());
    }

    /** An order asking for one material on two lines: both lines fill in turn and the order is issued. */
    @Test
    public void twoLinesOfOneMaterialBothFill() {
        synchronized (server.store()) { // 2 + 3 of M001
            JSONObject stored = server.store().find("storageOrders", "applyNumber", "QT2024000101");
            JSONObject second = stored.getJSONArray("lines").getJSONObject(1);
            second.putAll(stored.getJSONArray("lines").getJSONObject(0));
            second.put("applyCount", 3);
        }
        // The sale info is built directly, as the sales screen would pass it, so the test skips
        // the look-ups.
        AutoPartSaleInfo info = new AutoPartSaleInfo();
        info.setId("90001");
        info.setApplyNumber("QT2024000101");
        info.setOutWarehouseId("WH001");
        info.setGetuId("20007");
        info.setGetuCode("100235");
        info.setGetuName("周敏");
        info.setGetuPart("南山分部");
        info.setGetWaysType(20);
        Activity order = withLines(driver.launch(AutoPartOrderInfoActivity.class,
                new Intent(app, AutoPartOrderInfoActivity.class).putExtra("autoPartSaleInfo", info)));

        assertNull(book(order, "600100010001", "2"));
        // The first booking of 2 fills line one, so the next 3 of the same barcode go to line two.
        assertNull("the second line takes the 3", book(order, "600100010001", "3"));
        click(order, R.id.tv_commit);
        AppDriver.runUntil(order::isFinishing, 10_000);
        synchronized (server.store()) {
            assertEquals("40", server.store().find("storageOrders", "applyNumber", "QT2024000101").getString("applyStatus"));
            // 2 + 3 = 5 booked on the one barcode.
            assertEquals(5, server.store().find("storageBarcodes", "barcode", "600100010001").getIntValue("count"));
        }
    }

    @Test
    public void lookUpsSubmitChecksAndDeadToken() {
        Activity sales = driver.launch(AutopartsSalesActivity.class, null);
        ((EditText) sales.findViewById(R.id.tv_order_code)).setText("QT2099");
        click(sales, R.id.tv_get_code);
        String unknown = app.getString(R.string.vehcile_part_order_error);
        AppDriver.runUntil(() -> unknown.equals(AppDriver.lastToast()), 5_000);
        assertEquals(unknown, AppDriver.lastToast());

        lookUpOrder(sales, "QT2024000102");
        click(sales, R.id.iv_get_employee); // the picker's badge is scanned
        Activity scanner = driver.follow(5_000);
        scanned(scanner, "100235");
        // The scanner's result goes back to the sales screen, which then opens the picker's
        // detail.
        AppDriver.returnResult(sales, scanner);
        confirm(sales, driver.follow(5_000));
        assertEquals("100235", AppDriver.text(sales, R.id.tv_vehicle_part_get_user));

        click(sales, R.id.btn_part_sale);
        // This second order is refused on submit with the order-out-finished message.
        assertEquals(app.getString(R.string.vehicle_part_order_out_finish), AppDriver.lastToast());
        ((EditText) sales.findViewById(R.id.tv_order_code)).setText("QT2024000101");
        click(sales, R.id.btn_part_sale);
        assertEquals(app.getString(R.string.vehicle_part_get_order_error), AppDriver.lastToast());
        click(sales, R.id.rl_getway_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ((EditText) sales.findViewById(R.id.tv_send_code)).setText("KY123");
        // Tracking number KY123 is refused here, while the first test's KY20240001 was accepted.
        click(sales, R.id.btn_part_sale);
        assertEquals(app.getString(R.string.vehicle_part_send_error), AppDriver.lastToast());
        // None of these refusals started a screen.
        assertNull(shadowOf(sales).getNextStartedActivity());

        AppDriver.endToken(server, token);
        // The next look-up, made with the ended token, sends the user back to login.
        click(sales, R.id.tv_get_code);
        assertTrue("a dead token goes back to login", driver.follow(10_000) instanceof LoginActivity);
        assertTrue(sales.isFinishing());
    }

    @Test
    public void scanningRulesOfTheOrderScreen() {
        AutoPartSaleInfo info = new AutoPartSaleInfo();
        info.setId("90001");
        info.setApplyNumber("QT2024000101");
        info.setOutWarehouseId("WH001");
        Intent intent = new Intent(app, AutoPartOrderInfoActivity.class).putExtra("autoPartSaleInfo", info);
        JSONObject stored;
        synchronized (server.store()) { // the lines can't be had at first
            stored = server.store().find("storageOrders", "applyNumber", "QT2024000101");
            // Renaming the order's number makes the lookup of its lines fail, so the empty layout
            // appears.
            stored.put("applyNumber", "QT-AWAY");
        }
        Activity order = driver.launch(AutoPartOrderInfoActivity.class, intent);
        View empty = order.findViewById(R.id.error_layout);
        AppDriver.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10_000);
        synchronized (server.store()) {
            stored.put("applyNumber", "QT2024000101");
        }
        // With the number restored, tapping the empty layout loads the lines again.
        click(order, R.id.error_layout); // "tap to retry"
        withLines(order);

        // A barcode that matches no line of the order is refused.
        assertEquals(app.getString(R.string.vpart_order_wlcode_scaner_error), book(order, "600100030001", "1"));
        assertNull(book(order, "600100020001", "1"));
        assertEquals("1 + 4 is more than the 4 the order needs",
                app.getString(R.string.vehicle_part_input_scaner_error), book(order, "600100020001", "4"));
        click(order, R.id.tv_commit);
        // Commit is refused while the lines are not filled.
        assertEquals(app.getString(R.string.vaprt_order_commit_error), AppDriver.lastToast());

        // Back is sent as a down and an up event, as a key press sends it.
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertFalse("back asks first when materials were scanned", order.isFinishing());
        assertEquals(app.getString(R.string.vpart_order_back_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void lookUpOrder(Activity sales, String number) {
        ((EditText) sales.findViewById(R.id.tv_order_code)).setText(number);
        click(sales, R.id.tv_get_code);
        Activity detail = driver.follow(5_000);
        // The detail screen must show the number that was typed.
        assertTrue(AppDriver.visibleText(detail).contains(number));
        confirm(sales, detail);
    }

    /** Taps OK on a detail screen and hands its result back, as the system does. */
    private static void confirm(Activity sales, Activity detail) {
        // On the detail screens, btn_user_login is the OK button.
        click(detail, R.id.btn_user_login);
        AppDriver.returnResult(sales, detail);
    }

    /** The order screen once both lines of the order are listed. */
    private static Activity withLines(Activity order) {
        RecyclerView lines = order.findViewById(R.id.recyclerView);
        // Polls for up to 10 seconds until the adapter holds two lines; fails otherwise.
        assertTrue(AppDriver.runUntil(() -> lines.getAdapter().getItemCount() == 2, 10_000));
        return order;
    }

    /** Scans the barcode, types the quantity; returns the refusal toast, or null when booked. */
    private String book(Activity order, String barcode, String quantity) {
        click(order, R.id.btn_scaner);
        Activity scanner = driver.follow(5_000);
        scanned(scanner, barcode);
        // Returning the scan result opens the quantity dialog, which is the latest dialog.
        AppDriver.returnResult(order, scanner);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_store_num)).setText(quantity);
        // Earlier toasts are cleared, so only a toast raised by this booking can be returned.
        ShadowToast.reset();
        input.findViewById(R.id.tv_sure).performClick();
        AppDriver.idle();
        // The dialog is dismissed even when the quantity was refused, so the next booking reads a
        // fresh one.
        input.dismiss();
        return AppDriver.lastToast();
    }

    /** The scanner of the scan screen reads the code (ScanCodeTest tests the scanner's own wiring). */
    private static void scanned(Activity scanner, String code) {
        // The scan screen's fragment in main_container implements IScanResultInterf; its callback
        // takes the code as if the camera had read it.
        Fragment scan = ((FragmentActivity) scanner).getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((IScanResultInterf) scan).callBackScanerResult(code);
    }
}
