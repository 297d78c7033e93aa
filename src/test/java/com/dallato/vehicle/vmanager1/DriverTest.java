package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverAddActivity;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DriverTest extends Vm1Base {

    private static boolean checked(Activity list, int position) {
        return ((CheckBox) row(list, R.id.recyclerView, position).findViewById(R.id.cb_driver)).isChecked();
    }

    /** The driver screen of a pick-up (up to five): an unknown number is refused, a scanned one joins the user. */
    @Test
    public void addDriversForAPickUp() {
        Activity swipe = open(SimpleBackPage.CARSWIPE, -1);
        click(swipe, R.id.rl_driver);
        Activity list = child(swipe);
        assertTrue(list instanceof DriverSelectedActivity);
        assertEquals(1, listSize(list, R.id.recyclerView));
        click(list, R.id.ll_add_driver);
        Activity add = child(list);
        assertTrue(add instanceof DriverAddActivity);
        ((EditText) add.findViewById(R.id.tv_scaner_employee)).setText("KY9999");
        click(add, R.id.btn_add_driver);
        assertTrue(await(() -> add.getString(R.string.employee_have_error).equals(AppDriver.lastToast())));
        assertFalse(add.isFinishing());
        scan(add, R.id.iv_right, "KY1005");
        assertEquals("KY1005", text(add, R.id.tv_scaner_employee));
        click(add, R.id.btn_add_driver);
        back(add);
        assertTrue(listText(list, R.id.recyclerView).contains("赵磊"));
        assertTrue(checked(list, 0) && checked(list, 1));
        click(list, R.id.btn_selected);
        back(list);

        assertEquals("张伟,赵磊", text(swipe, R.id.tv_driver_name));
        scan(swipe, R.id.rl_car_scaner, "粤B12345");
        click(swipe, R.id.btn_car_swipe);
        assertTrue(await(swipe::isFinishing));
        JSONObject d = rows("vehicleDispatches", r -> "粤B12345".equals(r.getString("plateNumber"))).get(0);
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
        assertEquals(2, listSize(list, R.id.recyclerView));
        assertFalse(checked(list, 1));

        click(row(list, R.id.recyclerView, 1));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        click(row(list, R.id.recyclerView, 0).findViewById(R.id.ib_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(1, listSize(list, R.id.recyclerView));
        assertTrue(listText(list, R.id.recyclerView).contains("刘洋"));
        click(list, R.id.btn_selected);
        back(list);
        assertEquals("刘洋", text(form, R.id.et_accident_user));
    }
}
