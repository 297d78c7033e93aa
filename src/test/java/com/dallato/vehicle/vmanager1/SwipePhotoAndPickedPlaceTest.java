/*
 * Drives two flows against the per-test backend server from Vm1Base. The first is a pick-up on the
 * CARSWIPE page with a scanned plate and one shot photo, checked through the dispatch and file
 * rows it leaves in the store. The second is a place searched in the accident form's picker, which
 * must hold through later GPS fixes both in the picker and after the form gets it back.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo of a pick-up goes up with it; a place picked for an accident stays when the GPS moves on. */
@RunWith(RobolectricTestRunner.class)
public class SwipePhotoAndPickedPlaceTest extends Vm1Base {

    @Test
    public void pickUpWithAPhoto() throws Exception {
        // Index -1 skips the menu id check, so the first CARSWIPE entry in the grid is opened.
        Activity a = open(SimpleBackPage.CARSWIPE, -1);
        scan(a, R.id.rl_car_scaner, "粤B12345");
        shootPhotos(a, 1);
        click(a, R.id.btn_car_swipe);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.picture_upload_success), lastToast());
        // Exactly one dispatch row for the plate: a second submission of the same pick-up would
        // make this 2.
        assertEquals(1, rows("vehicleDispatches", r -> "粤B12345".equals(r.getString("plateNumber"))).size());
        assertEquals(1, rows("files", f -> "粤B12345".equals(f.getString("bizCode"))).size());
    }

    /** The next fix, five seconds on, at the same place. */
    private static void nextFix() {
        // Idling the main looper six seconds runs every timer due in that span before the new fix
        // is fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        locate(22.6050, 114.0240);
        runFor(300);
    }

    @Test
    public void aSearchedPlaceStays() {
        // The location is set before the form opens so the form can fill its address from it; the
        // await below waits for that text.
        locate(22.6050, 114.0240);
        Activity form = open(SimpleBackPage.ACCIDENT, -1);
        assertTrue(await(() -> text(form, R.id.tv_accident_addr).length() > 0));
        click(form, R.id.rl_accident_addr);
        Activity picker = child(form);
        click(picker, R.id.iv_refresh_loc);
        click(picker, R.id.btn_search_addr);
        Activity search = child(picker);
        ((EditText) search.findViewById(R.id.et_search_addr)).setText("福田");
        assertTrue(await(() -> listSize(search) > 0));
        click(row(search, 0));
        back(search);
        assertTrue(await(() -> "深圳市福田区深南大道".equals(text(picker, R.id.tv_address))));
        // A fix while the picker shows the searched place must not move it back to the GPS place.
        nextFix();
        assertEquals("深圳市福田区深南大道", text(picker, R.id.tv_address));
        click(picker, R.id.tv_address_ok);
        back(picker);
        // This fix comes after the picker returned its result and the form resumed, so it checks
        // the form's own address.
        nextFix();
        assertEquals("深圳市福田区深南大道", text(form, R.id.tv_accident_addr));
    }
}
