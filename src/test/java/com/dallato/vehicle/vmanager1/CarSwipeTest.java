package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarSwipeTest extends Vm1Base {

    private JSONObject seededDispatch() {
        return rows("vehicleDispatches", r -> "VD2024000001".equals(r.getString("manageCode"))).get(0);
    }

    @Test
    public void pickUpAVehicle() {
        Activity a = open(SimpleBackPage.CARSWIPE, -1);
        assertEquals(user.getUserName(), text(a, R.id.tv_driver_name));
        scan(a, R.id.rl_car_scaner, "粤B12345");
        assertEquals("粤B12345", text(a, R.id.tv_scaner_plate));
        assertEquals(a.getString(R.string.car_swipe_go_mile), text(a, R.id.tv_mile_title));
        assertFalse(a.findViewById(R.id.tv_mile).isEnabled());
        click(a, R.id.btn_car_swipe);
        assertTrue(await(a::isFinishing));
        List<JSONObject> out = rows("vehicleDispatches", d -> "粤B12345".equals(d.getString("plateNumber")));
        assertEquals(1, out.size());
        assertEquals("10", out.get(0).getString("returnFlag"));
        assertEquals(user.getUserName(), out.get(0).getString("startDriver"));
        assertEquals(user.getOpenuId(), out.get(0).getString("startDriverId"));
    }

    /** A return needs a mileage (checked on the screen), not below the pick-up (checked by the server). */
    @Test
    public void returnAVehicle() {
        Activity a = open(SimpleBackPage.CARSWIPE, -1);
        scan(a, R.id.rl_car_scaner, "粤B67890");
        assertEquals(a.getString(R.string.car_swipe_back_mile), text(a, R.id.tv_mile_title));
        // pick-up 52280 km plus the 28.5 km the GPS counted since
        assertEquals("52308.5", text(a, R.id.tv_mile));
        EditText mile = a.findViewById(R.id.tv_mile);
        mile.setText("");
        click(a, R.id.btn_car_swipe);
        assertEquals(a.getString(R.string.car_swipe_mile_error), AppDriver.lastToast());
        mile.setText("52000");
        click(a, R.id.btn_car_swipe);
        assertTrue(await(() -> String.valueOf(AppDriver.lastToast()).startsWith("the return mileage 52000")));
        assertFalse(a.isFinishing());
        assertEquals("10", seededDispatch().getString("returnFlag"));

        mile.setText("52308.5");
        click(a, R.id.btn_car_swipe);
        assertTrue(await(a::isFinishing));
        assertEquals("20", seededDispatch().getString("returnFlag"));
        assertEquals(52308.5, seededDispatch().getDoubleValue("returnKm"), 0.001);
        assertEquals(user.getOpenuId(), seededDispatch().getString("returnDriverId"));
    }
}
