/*
 * Covers the repair request page, the repair photo page and the repair query list. Each test fills
 * a page as a user would, checks the hint toast for each missing field in turn, and then reads the
 * backend store for the repair row and its photo files. On the photo page the work order moves
 * from status 20 to 30 as the test confirms the dialogs the page raises.
 */
package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RepairTest extends Vm2Base {

    @Test
    public void repairRequestWithPhoto() throws Exception {
        Activity a = driver.page(SimpleBackPage.REPAIR);
        // The vehicle picker's answer is a three-item array; the stored repair later carries its
        // second item, 40001, as vehicleId.
        answer(a, R.id.rl_plate, 10011, new Intent().putExtra("vehicleId", new String[]{"粤B12345", "40001", "10"}));
        type(a, R.id.et_repair_desc, "右后轮胎鼓包");
        click(a, R.id.btn_repair);
        // Plate and description are set, yet submit stops until a repair option is chosen.
        assertEquals(a.getString(R.string.repair_option_title_hint), lastToast());
        click(a, R.id.rl_repair_option);
        // The option dialog's top-right view confirms the choice, which must leave
        // maintenaceOption non-empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.top_right));
        pickPhotos(a, 1);
        click(a, R.id.btn_repair);
        assertTrue(toasted(a, R.string.repair_apply_success) && a.isFinishing());
        JSONObject r = rows("repairs", o -> "右后轮胎鼓包".equals(o.getString("maintenaceContent"))).get(0);
        assertEquals("40001", r.getString("vehicleId"));
        assertEquals("张伟", r.getString("submitter"));
        assertFalse(r.getString("maintenaceOption").isEmpty());
        assertEquals(1, files("vms_maintenace_code", r.getString("id")));
    }

    /** A two-character word typed after 50 characters is dropped; the text stays at 50, the cursor at its end. */
    @Test
    public void descriptionStopsAtFiftyCharacters() throws Exception {
        Activity a = driver.page(SimpleBackPage.REPAIR);
        EditText desc = a.findViewById(R.id.et_repair_desc);
        // Fifty copies of one character, made by replacing the nulls of a fresh 50-char array.
        String fifty = new String(new char[50]).replace('\0', '修');
        type(a, R.id.et_repair_desc, fifty);
        desc.setSelection(50);
        // Committing through an InputConnection sends the word as a keyboard would, so the field's
        // length limit sees it.
        desc.onCreateInputConnection(new EditorInfo()).commitText("轮胎", 1);
        idle();
        assertEquals(fifty, desc.getText().toString());
        assertEquals(50, desc.getSelectionStart());
    }

    /** The work order 60022 enters the workshop (status 20), leaves it (30), then gets its photos. */
    @Test
    public void workshopInOutAndPhotos() throws Exception {
        Activity a = driver.page(SimpleBackPage.REPAIR_PHOTO);
        type(a, R.id.tv_repair_code, "MT2024000099");
        click(a, R.id.iv_right);
        // An unknown work order code is refused with the code error toast.
        assertTrue(toasted(a, R.string.repair_code_error));
        type(a, R.id.tv_repair_code, "MT2024000002");
        click(a, R.id.iv_right);
        // A known code fills the plate once the lookup returns.
        assertTrue(await(() -> "粤B24680".equals(text(a, R.id.tv_plate))));
        // not in the workshop yet: asked at once to record the entry
        confirm(a.getString(R.string.repair_photo_upload_error_tips));
        assertTrue(toasted(a, R.string.repair_photo_in_time_success));
        assertEquals(20, row("repairs", "60022").getIntValue("handleStatus"));
        click(a, R.id.right_action);
        confirm(a.getString(R.string.repair_photo_upload_ru_error_tips));
        assertTrue(toasted(a, R.string.repair_photo_out_time_success));
        assertEquals(30, row("repairs", "60022").getIntValue("handleStatus"));
        // After the order has left the workshop, one more tap has nothing left to record.
        click(a, R.id.right_action);
        assertEquals(a.getString(R.string.repair_have_no_data_forout), lastToast());
        click(a, R.id.btn_repair);
        // Without photos, submit stops at the photo tip.
        assertEquals(a.getString(R.string.repair_upload_photo_tips), lastToast());
        pickPhotos(a, 2);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(2, files("vms_maintenace_code", "60022"));
    }

    /** Photos picked for a typed code that was never looked up are not uploaded; the code lookup is asked for. */
    @Test
    public void uploadWithoutCodeLookupAsksForIt() throws Exception {
        Activity a = driver.page(SimpleBackPage.REPAIR_PHOTO);
        type(a, R.id.tv_repair_code, "MT2024000002");
        pickPhotos(a, 1);
        // Counted before the click so that an unchanged count after it shows no file was stored.
        int stored = rows("files", f -> true).size();
        click(a, R.id.btn_repair);
        assertTrue(toasted(a, R.string.repair_code_error_v2));
        settle();
        assertEquals(stored, rows("files", f -> true).size());
    }

    /**
     * Checks that the latest dialog is showing with this message, then presses its positive
     * button; the dialog must be an AlertDialog or the cast throws.
     */
    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, org.robolectric.Shadows.shadowOf((AlertDialog) d).getMessage().toString());
        click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void repairsOfAMonthAndDetail() throws Exception {
        // One stored file for repair 60021 gives its detail exactly one picture.
        storeFile("vms_maintenace_code", "60021");
        Activity a = driver.page(SimpleBackPage.REPAIR_QUERY);
        // Narrowed to the month 4 days back and to one plate, the list holds a single repair.
        assertEquals(1, narrow(a, daysAgo(4), 9999, plate("粤B67890")));
        assertEquals(1, listSize(detail(a, "粤B67890", "MT2024000001", "李娜", "刹车异响", "南山汽修厂", "已进厂检修"), R.id.recyclerView));
    }
}
