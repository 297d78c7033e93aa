package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.vmanager.carhygiene.activity.HygieneDetailActivity;
import com.dallato.vehicle.widget.BottomHygienePhotoProDialog;
import com.jzxiang.pickerview.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarHygieneTest extends Vm1Base {

    @Test
    public void uploadCleaningPhotos() throws Exception {
        Activity a = open(SimpleBackPage.CARHYG_PHOTO);
        scanVehicle(a, R.id.rl_plate, "粤B24680", "40003");
        shootPhotos(a, 6);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.picture_upload_success), AppDriver.lastToast());
        List<JSONObject> saved = rows("cleanings", r -> "40003".equals(r.getString("vehicleId")));
        assertEquals(1, saved.size());
        assertEquals(user.getUserName(), saved.get(0).getString("uploader"));
        String id = saved.get(0).getString("id");
        assertEquals(6, rows("files", f -> id.equals(f.getString("bizId"))
                && "vms_vehicle_clean_img_code".equals(f.getString("bizCode"))).size());
    }

    /** Fewer than six photos are refused before any call; the title action shows the photo examples. */
    @Test
    public void sixPhotosAtLeast() throws Exception {
        Activity a = open(SimpleBackPage.CARHYG_PHOTO);
        click(a, R.id.right_action);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomHygienePhotoProDialog);
        ShadowDialog.getLatestDialog().dismiss();
        scanVehicle(a, R.id.rl_plate, "粤B24680", "40003");
        int files = count("files");
        shootPhotos(a, 5);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.picture_upload_error_six), AppDriver.lastToast());
        AppDriver.runUntil(() -> false, 300);
        assertEquals(files, count("files"));
        assertEquals(2, count("cleanings"));
    }

    @Test
    public void cleaningsOfAMonthAndTheirDetail() {
        Activity a = open(SimpleBackPage.CARHYG);
        settle(a);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -2);
        click(a, R.id.tv_select_time);
        List<WheelView> w = wheels(a, "year_month");
        w.get(0).setCurrentItem(w.get(0).getCurrentItem() + then.get(Calendar.YEAR) - now.get(Calendar.YEAR));
        w.get(1).setCurrentItem(then.get(Calendar.MONTH));
        confirmPicker(a, "year_month");
        settle(a);
        click(a, R.id.et_plate);
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B12345");
        answer(a, 9999, new Intent().putExtra("platNumber", plate));
        assertTrue(await(() -> listSize(a, R.id.recyclerView) == 1));
        assertTrue(listText(a, R.id.recyclerView).contains("粤B12345"));

        tapRow(a, R.id.recyclerView, 0);
        Activity detail = driver.follow(3000);
        assertTrue(detail instanceof HygieneDetailActivity);
        assertTrue(await(() -> listSize(detail, R.id.recyclerView) == 1));
        String shown = AppDriver.visibleText(detail);
        for (String s : new String[]{"粤B12345", "9.6", "赵磊", "南山分部", "张伟"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }
}
