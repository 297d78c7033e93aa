/*
 * Tests vehicle pick-up and return, and the driver screens opened from the pick-up and the
 * accident form. Return checks mileage on the screen and then on the server. Pick-up builds a
 * two-driver list. The accident form allows one driver at a time and deletes the other.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pick-up and return, and the driver screens of the pick-up and of the accident form. */
@RunWith(RobolectricTestRunner.class)
public class CarSwipeTest extends Vm1Base {

    /**
     * Reads the seeded dispatch again on each call, so asserts see the store's current values.
     */
    private JSONObject seededDispatch() {
        return rows("vehicleDispatches", r -> "VD2024000001".equals(r.getString("manageCode"))).get(0);
    }

    /** A return needs a mileage (checked on the screen), not below the pick-up (checked by the server). */
    @Test
    public void returnAVehicle() {
        Activity a = open(SimpleBackPage.CARSWIPE, -1);
        scan(a, R.id.rl_car_scaner, "粤B67890");
        // A plate with an open dispatch puts the screen in return mode.
        assertEquals(a.getString(R.string.car_swipe_back_mile), text(a, R.id.tv_mile_title));
        // pick-up 52280 km plus the 28.5 km the GPS counted since
        assertEquals("52308.5", text(a, R.id.tv_mile));
        EditText mile = a.findViewById(R.id.tv_mile);
        mile.setText("");
        click(a, R.id.btn_car_swipe);
        // An empty mileage is refused locally.
        assertEquals(a.getString(R.string.car_swipe_mile_error), lastToast());
        mile.setText("52000");
        click(a, R.id.btn_car_swipe);
        // 52000 is below the pick-up 52280, so the server refuses it and the dispatch stays open
        // with flag 10.
        assertTrue(await(() -> String.valueOf(lastToast()).startsWith("the return mileage 52000")));
        assertFalse(a.isFinishing());
        assertEquals("10", seededDispatch().getString("returnFlag"));

        mile.setText("52308.5");
        click(a, R.id.btn_car_swipe);
        assertTrue(await(a::isFinishing));
        // Flag 20 marks the dispatch as returned.
        assertEquals("20", seededDispatch().getString("returnFlag"));
        assertEquals(52308.5, seededDispatch().getDoubleValue("returnKm"), 0.001);
        assertEquals(user.getOpenuId(), seededDispatch().getString("returnDriverId"));
    }

    private static boolean checked(Activity list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.cb_driver)).isChecked();
    }

    /**
     * A pick-up by the user and a driver added on the driver screen (up to five there): an unknown
     * employee number is refused, a scanned one joins the user.
     */
    @Test
    public void pickUpWithTwoDrivers() {
        Activity swipe = open(SimpleBackPage.CARSWIPE, -1);
        assertEquals(user.getUserName(), text(swipe, R.id.tv_driver_name));
        click(swipe, R.id.rl_driver);
        Activity list = child(swipe);
        // The list starts with the signed-in user only.
        assertEquals(1, listSize(list));
        click(list, R.id.ll_add_driver);
        Activity add = child(list);
        ((EditText) add.findViewById(R.id.tv_scaner_employee)).setText("KY9999");
        click(add, R.id.btn_add_driver);
        // Unknown employee KY9999 is refused and the add screen stays open.
        assertTrue(await(() -> add.getString(R.string.employee_have_error).equals(lastToast())));
        assertFalse(add.isFinishing());
        scan(add, R.id.iv_right, "KY1005");
        assertEquals("KY1005", text(add, R.id.tv_scaner_employee));
        click(add, R.id.btn_add_driver);
        back(add);
        assertTrue(listText(list).contains("赵磊"));
        // The added driver joins the list checked, next to the user.
        assertTrue(checked(list, 0) && checked(list, 1));
        click(list, R.id.btn_selected);
        back(list);

        // The screen joins names with a comma; the stored record joins names and ids with a
        // hyphen.
        assertEquals("张伟,赵磊", text(swipe, R.id.tv_driver_name));
        scan(swipe, R.id.rl_car_scaner, "粤B12345");
        assertEquals(swipe.getString(R.string.car_swipe_go_mile), text(swipe, R.id.tv_mile_title));
        // At pick-up the mileage comes from the vehicle and cannot be edited.
        assertFalse(swipe.findViewById(R.id.tv_mile).isEnabled());
        click(swipe, R.id.btn_car_swipe);
        assertTrue(await(swipe::isFinishing));
        List<JSONObject> out = rows("vehicleDispatches", r -> "粤B12345".equals(r.getString("plateNumber")));
        assertEquals(1, out.size());
        JSONObject d = out.get(0);
        assertEquals("10", d.getString("returnFlag"));
        assertEquals("张伟-赵磊", d.getString("startDriver"));
        assertEquals("20001-20005", d.getString("startDriverId"));
    }

    /** The accident form takes one driver: picking another unchecks the first, which is then deleted. */
    @Test
    public void selectOneAndDeleteAnother() {
        Activity form = open(SimpleBackPage.ACCIDENT, -1);
        assertEquals("张伟", text(form, R.id.et_accident_user));
        click(form, R.id.rl_accident_user);
        Activity list = child(form);
        click(list, R.id.ll_add_driver);
        Activity add = child(list);
        ((EditText) add.findViewById(R.id.tv_scaner_employee)).setText("KY1006");
        click(add, R.id.btn_add_driver);
        back(add);
        assertEquals(2, listSize(list));
        // A newly added driver is not checked on this screen.
        assertFalse(checked(list, 1));

        click(row(list, 1));
        // Checking row 1 unchecks row 0, since only one driver may be selected.
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        click(row(list, 0).findViewById(R.id.ib_edit));
        click(dialog().findViewById(R.id.tv_delete));
        // Deleting the unchecked first row leaves only the added driver.
        assertEquals(1, listSize(list));
        assertTrue(listText(list).contains("刘洋"));
        click(list, R.id.btn_selected);
        back(list);
        assertEquals("刘洋", text(form, R.id.et_accident_user));
    }
}
