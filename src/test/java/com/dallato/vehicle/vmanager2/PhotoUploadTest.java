package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tyre photos and vehicle adverts (photos, list, detail). */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest extends Vm2Base {

    private static final Intent VEHICLE = new Intent().putExtra("vehicleId", new String[]{"粤B67890", "40002", "10"});

    @Test
    public void tyrePhotos() throws Exception {
        Activity a = page(SimpleBackPage.CARTIRES);
        answer(a, R.id.rl_plate, 10011, VEHICLE);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.tire_upload_photo_tips), AppDriver.lastToast());
        pickPhotos(a, 3);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        List<JSONObject> saved = rows("tyreChanges", t -> true);
        assertEquals(1, saved.size());
        assertEquals("40002", saved.get(0).getString("vehicleId"));
        assertEquals("张伟", saved.get(0).getString("uploader"));
        assertEquals(3, files("vms_vehicle_tyre_code", saved.get(0).getString("id")));
    }

    @Test
    public void advertPhotos() throws Exception {
        Activity a = page(SimpleBackPage.ADPHOTO);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.car_swipe_scaner_hint), AppDriver.lastToast());
        answer(a, R.id.rl_plate_title, 10011, VEHICLE);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.vmanager_adphoto_type_hint), AppDriver.lastToast());
        click(a, R.id.rl_ad_type);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_day));
        type(a, R.id.tv_adphoto_desc, "车尾新广告");
        pickPhotos(a, 2);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.picture_tie_upload_error), AppDriver.lastToast());
        pickPhotos(a, 3);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        List<JSONObject> saved = rows("adverts", r -> "40002".equals(r.getString("vehicleId")));
        assertEquals(1, saved.size());
        JSONObject ad = saved.get(0);
        assertEquals("20", ad.getString("photoType"));
        assertEquals("车尾新广告", ad.getString("remark"));
        assertEquals("张伟", ad.getString("loader"));
        assertEquals(3, files("vms_vehicle_ad_img_code", ad.getString("id")));
    }

    @Test
    public void advertsOfAMonthAndDetail() throws Exception {
        synchronized (server.store()) {
            JSONObject f = new JSONObject();
            f.put("bizCode", "vms_vehicle_ad_img_code");
            f.put("bizId", "60081");
            f.put("fileName", "ad.png");
            server.store().insert("files", f);
        }
        Activity a = page(SimpleBackPage.VEHICLE_ADVERISE);
        settle();
        click(a, R.id.tv_select_time);
        pick(a, "year_month", daysAgo(12));
        settle();
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B12345");
        answer(a, R.id.et_plate, 9999, new Intent().putExtra("platNumber", plate));
        settle();
        assertEquals(1, listSize(a, R.id.recyclerView));
        tapRow(a, R.id.recyclerView, 0);
        Activity detail = driver.follow(3000);
        settle();
        assertEquals(1, listSize(detail, R.id.recyclerView));
        String shown = AppDriver.visibleText(detail);
        for (String s : new String[]{"粤B12345", "赵磊", "南山分部", "张伟"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }
}
