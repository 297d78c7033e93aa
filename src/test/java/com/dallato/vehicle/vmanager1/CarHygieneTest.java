/*
 * Tests cleaning-photo uploads and the monthly cleaning list with its detail screen. The upload
 * test checks the six-photo minimum before any file leaves the device, then the saved record.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.carhygiene.activity.HygieneDetailActivity;
import com.dallato.vehicle.widget.BottomHygienePhotoProDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarHygieneTest extends Vm1Base {

    /** Six photos at least (fewer are refused before any call); the title action shows the examples. */
    @Test
    public void uploadCleaningPhotos() throws Exception {
        Activity a = open(SimpleBackPage.CARHYG_PHOTO, -1);
        click(a, R.id.right_action);
        assertTrue(dialog() instanceof BottomHygienePhotoProDialog);
        dialog().dismiss();
        scan(a, R.id.rl_plate, "粤B24680");
        int files = count("files");
        // Five photos are one short of the minimum, so nothing is uploaded.
        shootPhotos(a, 5);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.picture_upload_error_six), lastToast());
        assertEquals(files, count("files"));

        // Photos accumulate: one more makes six.
        shootPhotos(a, 1);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.picture_upload_success), lastToast());
        List<JSONObject> saved = rows("cleanings", r -> "40003".equals(r.getString("vehicleId")));
        assertEquals(1, saved.size());
        assertEquals(user.getUserName(), saved.get(0).getString("uploader"));
        assertEquals(6, files("vms_vehicle_clean_img_code", saved.get(0).getString("id")));
    }

    @Test
    public void cleaningsOfAMonthAndTheirDetail() {
        Activity a = open(SimpleBackPage.CARHYG, -1);
        // Filters to two days back for the plate.
        filter(a, 2, "粤B12345"); // the seeded cleaning of two days ago
        assertEquals(1, listSize(a));
        assertTrue(listText(a).contains("粤B12345"));
        assertTrue(detail(a, 1, "粤B12345", "9.6", "赵磊", "南山分部", "张伟") instanceof HygieneDetailActivity);
    }
}
