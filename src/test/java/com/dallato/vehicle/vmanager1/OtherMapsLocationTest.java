package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The accident form's place picker and its search on the Gaode and Google maps (Baidu's: LocationTest). */
@RunWith(RobolectricTestRunner.class)
public class OtherMapsLocationTest extends Vm1Base {

    @Test
    public void pickOnTheGaodeMap() {
        pickByPanAndSearch(0, R.id.gaodeMapView);
    }

    @Test
    public void pickOnTheGoogleMap() {
        pickByPanAndSearch(2, R.id.googleMap);
    }

    /**
     * With the map type chosen (as the Mine tab stores it): relocate, pan to another place, which a
     * later GPS fix leaves alone, then search a third one and take it back to the accident form.
     */
    private void pickByPanAndSearch(int mapType, int mapId) {
        KyeSharedPreference.getInstance().setMapTypeKey(mapType);
        locate(22.6050, 114.0240);
        Activity form = open(SimpleBackPage.ACCIDENT, -1);
        assertTrue(await(() -> text(form, R.id.tv_accident_addr).length() > 0));
        String here = text(form, R.id.tv_accident_addr);
        click(form, R.id.rl_accident_addr);
        Activity picker = child(form);
        assertTrue(await(() -> here.equals(text(picker, R.id.tv_address))));
        click(picker, R.id.iv_refresh_loc);
        assertEquals(here, text(picker, R.id.tv_address));

        // pan south, a screen at a time, until the pin is nearer another place (4 km on)
        View map = ((ViewGroup) picker.findViewById(mapId)).getChildAt(0);
        float x = map.getWidth() / 2f, h = map.getHeight();
        for (int i = 0; i < 40 && here.equals(text(picker, R.id.tv_address)); i++) {
            drag(map, x, h * 0.95f, x, h * 0.05f);
        }
        assertEquals("深圳市福田区深南大道", text(picker, R.id.tv_address));
        locate(22.6050, 114.0240);
        runFor(300);
        assertEquals("深圳市福田区深南大道", text(picker, R.id.tv_address));

        click(picker, R.id.btn_search_addr);
        Activity search = child(picker);
        ((EditText) search.findViewById(R.id.et_search_addr)).setText("盐田");
        assertTrue(await(() -> listSize(search) > 0));
        click(row(search, 0));
        back(search);
        assertTrue(await(() -> "深圳市盐田区盐田港".equals(text(picker, R.id.tv_address))));
        click(picker, R.id.tv_address_ok);
        back(picker);
        assertEquals("深圳市盐田区盐田港", text(form, R.id.tv_accident_addr));
    }
}
