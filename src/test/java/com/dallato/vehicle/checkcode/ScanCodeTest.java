/*
 * Robolectric tests for ScanerCodeActivity. Each scan launches the screen with a scan type and
 * warehouse WH001, then passes a text straight to the host fragment's scan-result callback. It
 * then waits until the screen finishes, shows a scanner error dialog or starts another activity.
 * result checks the finish and the result code and returns the extras. dialogText reads the error
 * dialog's content. Each test starts a fresh server, grants camera and storage permissions, and
 * signs in as one user; the dead-token case ends that user's token.
 */
package com.dallato.vehicle.checkcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dallato.kyscaner.fragment.KyScanerCodeFragment;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.WLInfoScanerBarResult;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.ExternalOilImproveInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairCarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan-code screen, by scan type; codes go in through the scanner's result callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept from signIn so rawCodesRefusalsAndDeadToken can end this session.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        token = AppDriver.signIn(server, "KY1001");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void lookupScansReturnTheRecordFound() {
        // The text carries a trailing space, yet the returned vehicleId starts with the bare
        // plate. Type 1 answers with result code 10011.
        assertArrayEquals(new String[]{"粤B12345", "40001", "10"}, result(scan(1, "粤B12345 "), 10011).getStringArray("vehicleId"));
        assertEquals("60021", ((RepairCarInfo) result(scan(2, "粤B67890"), 1000).getSerializable("repairCarInfo")).getId());
        assertEquals("S0012345",
                ((OilManagerLastInfo) result(scan(3, "粤B12345"), 1005).getSerializable("oilManagerInfo")).getOilSeal());
        assertEquals("南山油库",
                ((OilCodeInfo) result(scan(5, "OD44030001"), 1008).getSerializable("oilCodeInfo")).getBranchName());
        assertEquals("南方油料贸易有限公司",
                ((OilProviderInfo) result(scan(6, "OP4403000002"), 1009).getSerializable("oilProviderInfo")).getDepotName());
        // Types 1103 and 1042 both close with result code 1103 and the same externalOilImproveInfo
        // record.
        for (int type : new int[]{1103, 1042}) {
            assertEquals("粤B24680", ((ExternalOilImproveInfo) result(scan(type, "IC1000234502"), 1103)
                    .getSerializable("externalOilImproveInfo")).getPlateNumber());
        }
    }

    @Test
    public void dispatchScanReturnsTheLastDispatchOrAFreshOne() {
        // A plate with an earlier dispatch returns that record, with return flag 10.
        SwipeInfo last = (SwipeInfo) result(scan(9, "粤B67890"), 1000).getSerializable("swipeInfo");
        assertEquals("VD2024000001", last.getManageCode());
        assertEquals("10", last.getReturnFlag());

        // A plate without one gets a new record carrying that plate, return flag 20 and vehicle
        // attribute type 30.
        SwipeInfo fresh = (SwipeInfo) result(scan(9, "粤A13579"), 1000).getSerializable("swipeInfo");
        assertEquals("粤A13579", fresh.getPlateNumber());
        assertEquals("20", fresh.getReturnFlag());
        assertEquals("the vehicle's type goes with a fresh record too", "30", fresh.getTempVehicleAttributeType());
    }

    @Test
    public void materialBarcodeMustBeInTheOrdersWarehouse() {
        WLInfoScanerBarResult bar =
                (WLInfoScanerBarResult) result(scan(11, "600100020001"), 10011).getSerializable("wlInfoScanerInfo");
        assertEquals("M002", bar.getMaterialId());
        // A barcode outside the order's warehouse and a text that is not a material barcode each
        // give a different error dialog.
        assertEquals(app.getString(R.string.vpart_order_wlck_code_error), dialogText(scan(11, "600100010009")));
        assertEquals(app.getString(R.string.vpart_order_pccode_error), dialogText(scan(11, "WL-0001")));
    }

    @Test
    public void rawCodesRefusalsAndDeadToken() {
        // Each row is scan type, text, expected result code and extras key. Each of these types
        // returns the text unchanged under its key.
        Object[][] raw = {{4, "123", 1000, "oilNumber"}, {7, "100235", 1010, "scaner_result"},
                {8, "粤B1", 1000, "plateNo"}, {1652, "IC1", 1652, "idcard_number"}};
        for (Object[] r : raw) {
            assertEquals(r[1], result(scan((Integer) r[0], (String) r[1]), (Integer) r[2]).getString((String) r[3]));
        }
        // Type 4 refuses text that is not all digits.
        assertEquals(app.getString(R.string.oil_vmanager_num_error), dialogText(scan(4, "12a")));
        // An empty text, a plate the server does not know and a plate without a repair record each
        // give their own error message.
        assertEquals(app.getString(R.string.vmanager_scaner_empty_error), dialogText(scan(1, "")));
        assertEquals(app.getString(R.string.app_scaner_plate_error), dialogText(scan(1, "粤Z00000")));
        assertEquals(app.getString(R.string.repair_have_no_data), dialogText(scan(2, "粤B12345")));

        AppDriver.endToken(server, token);
        // Once the token is ended, a scan that succeeded before now sends the user to
        // LoginActivity and closes the scan screen.
        Activity dead = scan(1, "粤B12345");
        assertTrue("a dead token goes back to login", driver.follow(5_000) instanceof LoginActivity);
        assertTrue(dead.isFinishing());
    }

    @Test
    public void comingBackToTheScreenKeepsOneScanner() {
        // setup creates, starts and resumes the screen. The chain below then runs a full
        // leave-and-return cycle.
        ActivityController<ScanerCodeActivity> screen = Robolectric.buildActivity(ScanerCodeActivity.class,
                new Intent(app, ScanerCodeActivity.class).putExtra("type", 1)).setup();
        screen.pause().stop().restart().start().resume();
        AppDriver.idle();
        // After the screen comes back, the host fragment must still hold one child fragment and no
        // duplicate scanner.
        assertEquals(1, host(screen.get()).getChildFragmentManager().getFragments().size());
        screen.pause().stop().destroy();
    }

    /** Opens the screen for the type, lets the scanner read the text and waits for the outcome. */
    private Activity scan(int type, String text) {
        Intent intent = new Intent(app, ScanerCodeActivity.class).putExtra("type", type).putExtra("outWarehouseId", "WH001");
        Activity screen = driver.launch(ScanerCodeActivity.class, intent);
        AppDriver.idle();
        // Clears the dialogs recorded so far after the screen has opened and before the code is
        // fed.
        ShadowDialog.reset();
        feed(screen, text);
        // Waits up to 10 s for any of the three outcomes. If none happens, the caller's result or
        // dialogText checks fail.
        AppDriver.runUntil(() -> screen.isFinishing() || dialogText(screen) != null
                || shadowOf(screen).peekNextStartedActivity() != null, 10_000);
        return screen;
    }

    /** Hands the text to the screen's scanner listener, as the embedded scanner does once it decodes a code. */
    private static void feed(Activity screen, String text) {
        // The scanner fragment must be in the host's fl_scaner container before the text goes to
        // the host's callback.
        assertTrue(host(screen).getChildFragmentManager().findFragmentById(R.id.fl_scaner) instanceof KyScanerCodeFragment);
        ((IScanResultInterf) host(screen)).callBackScanerResult(text);
    }

    private static Fragment host(Activity screen) {
        // The fragment in main_container implements IScanResultInterf and owns the scanner
        // fragment as its child.
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** What the screen returned, after checking it closed with the result code. */
    private static Bundle result(Activity screen, int resultCode) {
        assertTrue(screen.isFinishing());
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getExtras();
    }

    /** The text of the error dialog shown over the screen, or null. */
    private static String dialogText(Activity screen) {
        Dialog d = AppDriver.dialog();
        // Returns null when no dialog is shown or the dialog lacks the scanner's content view, so
        // scan keeps waiting.
        if (d == null || d.findViewById(R.id.kyscaner_tv_content) == null) {
            return null;
        }
        return AppDriver.text(d, R.id.kyscaner_tv_content);
    }
}
