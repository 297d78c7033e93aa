/*
 * Tests the charging-trip form: saving plate, time, driver and photo, and the checks before and
 * after upload. The retry test shows that a record the server refuses can be sent again without a
 * second photo upload.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest extends Vm1Base {

    @Test
    public void saveChargeTripWithPhoto() throws Exception {
        Activity a = open(SimpleBackPage.BATTERY_MANAGER, -1);
        // The driver defaults to the signed-in user.
        assertEquals(user.getUserName(), text(a, R.id.tv_battery_driver));
        scan(a, R.id.rl_plate_title, "粤B67890");
        click(a, R.id.rl_battery_time);
        pickTime(a, System.currentTimeMillis());
        String time = text(a, R.id.tv_battery_time);
        // The picked time is shown to the minute, with seconds fixed at 00.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        pickPhotos(a, image("b1.png"));
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.picture_upload_success), lastToast());

        // Vehicle 40002 is the one stored for the scanned plate.
        List<JSONObject> trips = rows("chargeTrips", t -> "40002".equals(t.getString("vehicleId")));
        assertEquals(1, trips.size());
        assertEquals(time, trips.get(0).getString("chargeTime"));
        assertEquals(user.getUserName(), trips.get(0).getString("driver"));
        assertEquals(user.getOpenuId(), trips.get(0).getString("uploaderId"));
        assertEquals(1, files("vms_charge_trip_code", trips.get(0).getString("id")));
    }

    /** Photos are required; a future time is refused on the spot; a refused record is retried without re-uploading. */
    @Test
    public void checksAndRetry() throws Exception {
        Activity a = open(SimpleBackPage.BATTERY_MANAGER, -1);
        scan(a, R.id.rl_plate_title, "粤B67890");
        int files = count("files");
        // With no photos the form refuses before any call.
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.oil_upload_photo_tips), lastToast());

        click(a, R.id.rl_battery_time);
        // A time a minute ahead is refused with a dialog, and the field stays empty.
        pickTime(a, System.currentTimeMillis() + 60_000); // a minute on
        assertNotNull(dialog());
        assertEquals("", text(a, R.id.tv_battery_time));
        dialog().dismiss();

        // without a time the server refuses the record (its message is shown) after the photo went up
        pickPhotos(a, image("b2.png"));
        click(a, R.id.btn_repair);
        assertTrue(await(() -> "chargeTime is required".equals(lastToast())));
        // The photo went up exactly once, even though the record was refused.
        assertEquals(files + 1, count("files"));
        assertEquals(0, count("chargeTrips"));
        click(a, R.id.rl_battery_time);
        pickTime(a, System.currentTimeMillis());
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(1, count("chargeTrips"));
        // The retry saves the trip and reuses the uploaded photo, so the file count is unchanged.
        assertEquals(files + 1, count("files"));
    }
}
