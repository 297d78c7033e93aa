package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.vmanager.accident.activity.AccidentDetailActivity;
import com.jzxiang.pickerview.wheel.WheelView;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccidentTest extends Vm1Base {

    /** Puts the device near 深圳北站 with location allowed. */
    private static void locateNearShenzhen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.6050);
        fix.setLongitude(114.0240);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void reportAccidentWithPhotos() throws Exception {
        locateNearShenzhen();
        Activity a = open(SimpleBackPage.ACCIDENT);
        TextView addr = a.findViewById(R.id.tv_accident_addr);
        assertTrue(await(() -> addr.getText().length() > 0));

        scanVehicle(a, R.id.rl_plate, "粤B12345", "40001");
        click(a, R.id.rl_accident_type);
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(R.id.top_right));
        pickPhotos(a, image("a1.png"), image("a2.png"));
        assertEquals("Full responsibility", ((TextView) a.findViewById(R.id.tv_accident_type)).getText().toString());

        int files = count("files");
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));

        List<JSONObject> saved = rows("accidents", r -> "40001".equals(r.getString("vehicleId")) && r.getString("id").length() > 0
                && "10".equals(r.getString("accidentResponsibleType")) && r.getString("location").equals(addr.getText().toString()));
        assertEquals(1, saved.size());
        String id = saved.get(0).getString("id");
        assertEquals(user.getUserName(), saved.get(0).getString("accidentResponsible"));
        assertEquals(files + 2, count("files"));
        assertEquals(2, rows("files", f -> id.equals(f.getString("bizId"))
                && "vms_vehicle_accident_code".equals(f.getString("bizCode"))).size());
        assertEquals(a.getString(R.string.repair_photo_apply_success), AppDriver.lastToast());
    }

    @Test
    public void accidentsOfAMonthAndTheirDetail() {
        Activity a = open(SimpleBackPage.VEHICLE_ACCIDENT, 3);
        settle(a);
        // the month of the seeded accident 60001 (nine days ago)
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -9);
        click(a, R.id.tv_select_time);
        List<WheelView> w = wheels(a, "year_month");
        w.get(0).setCurrentItem(w.get(0).getCurrentItem() + then.get(Calendar.YEAR) - now.get(Calendar.YEAR));
        w.get(1).setCurrentItem(then.get(Calendar.MONTH));
        confirmPicker(a, "year_month");
        settle(a);
        // the plate from the search screen
        click(a, R.id.et_plate);
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B12345");
        answer(a, 9999, new Intent().putExtra("platNumber", plate));
        assertTrue(await(() -> listSize(a, R.id.recyclerView) == 1));
        assertTrue(listText(a, R.id.recyclerView).contains("粤B12345"));

        tapRow(a, R.id.recyclerView, 0);
        Activity detail = driver.follow(3000);
        assertTrue(detail instanceof AccidentDetailActivity);
        assertTrue(await(() -> listSize(detail, R.id.recyclerView) == 1));
        String shown = AppDriver.visibleText(detail);
        for (String s : new String[]{"AC2024000001", "赵磊", "右前保险杠", "沙河西路", "倒车未观察后方"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }
}
