/*
 * Tests position uploads and the accident form's place picker, both on map or search. Each starts
 * from the same device position. The picker helper returns the form and the picker together, so a
 * test can check that a choice made in the picker reaches the form.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends Vm1Base {

    @Test
    public void uploadCurrentPosition() throws Exception {
        locate(22.6050, 114.0240);
        Activity a = open(SimpleBackPage.VEHICLE_ACCIDENT, 4);
        // The address resolves from the position set before the page opened.
        assertTrue(await(() -> text(a, R.id.tv_loc_addr).contains("深圳市龙华区")));
        assertFalse(a.findViewById(R.id.btn_repair).isEnabled()); // until a type is chosen
        click(a, R.id.rl_loc_type);
        click(dialog().findViewById(R.id.top_right));
        ((EditText) a.findViewById(R.id.tv_loc_other)).setText("waiting at the north gate");
        pickPhotos(a, image("p1.png"));
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.oil_upload_data_success), lastToast());

        // Takes the first stored position, since this test saves only one.
        JSONObject p = rows("positionInfos", r -> true).get(0);
        assertEquals("10", p.getString("positionType"));
        assertEquals("waiting at the north gate", p.getString("remark"));
        // Within 0.02 degrees of the position set with locate.
        assertEquals(22.61, p.getDoubleValue("positionLatitude"), 0.02);
        assertEquals(114.03, p.getDoubleValue("positionLongitude"), 0.02);
        assertEquals(user.getOpenuId(), p.getString("uploaderId"));
        assertEquals(1, files("vms_position_info_img_code", p.getString("id")));
    }

    /** The place picker of the accident form, opened where the device stands. */
    private Activity[] picker() {
        locate(22.6050, 114.0240);
        Activity form = open(SimpleBackPage.ACCIDENT, -1);
        assertTrue(await(() -> text(form, R.id.tv_accident_addr).length() > 0));
        click(form, R.id.rl_accident_addr);
        Activity picker = child(form);
        assertTrue(await(() -> text(form, R.id.tv_accident_addr).equals(text(picker, R.id.tv_address))));
        // Index 0 is the form, index 1 the picker; the picker has already matched the form's
        // address.
        return new Activity[]{form, picker};
    }

    @Test
    public void pickAPlaceOnTheMap() {
        Activity[] a = picker();
        // pan south, a screen at a time, until the pin is nearer another place (4 km on)
        View map = ((ViewGroup) a[1].findViewById(R.id.baiduMapView)).getChildAt(0);
        float x = map.getWidth() / 2f, h = map.getHeight();
        // At most 40 drags, stopping once the pin's address differs from the form's.
        for (int i = 0; i < 40 && text(a[0], R.id.tv_accident_addr).equals(text(a[1], R.id.tv_address)); i++) {
            // Each drag runs from 95% to 5% of the map height, about one screen.
            drag(map, x, h * 0.95f, x, h * 0.05f);
        }
        assertEquals("深圳市福田区深南大道", text(a[1], R.id.tv_address));
        click(a[1], R.id.tv_address_ok);
        back(a[1]);
        assertEquals("深圳市福田区深南大道", text(a[0], R.id.tv_accident_addr));
    }

    @Test
    public void searchAnAddress() {
        Activity[] a = picker();
        click(a[1], R.id.btn_search_addr);
        Activity search = child(a[1]);
        ((EditText) search.findViewById(R.id.et_search_addr)).setText("福田");
        assertTrue(await(() -> listSize(search) > 0));
        assertTrue(listText(search).contains("深圳市福田区深南大道"));
        click(row(search, 0));
        // The chosen result goes back as a serialized PositionInfo.
        assertEquals("深圳市", ((PositionInfo) shadowOf(search).getResultIntent().getSerializableExtra("positionInfo")).getCityName());
        back(search);
        assertTrue(await(() -> "深圳市福田区深南大道".equals(text(a[1], R.id.tv_address))));
        click(a[1], R.id.tv_address_ok);
        back(a[1]);
        assertEquals("深圳市福田区深南大道", text(a[0], R.id.tv_accident_addr));
    }
}
