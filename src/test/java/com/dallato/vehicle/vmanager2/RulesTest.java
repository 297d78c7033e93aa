package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: resuming a failed upload chain, paging, the token-expiry path. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Vm2Base {

    /** The photo step fails: back is held, and the next tap sends the photos to the same trip instead of a second trip. */
    @Test
    public void failedPhotoStepResumesWithoutSecondRecord() throws Exception {
        Activity a = page(SimpleBackPage.OILMANAGER);
        OilManagerLastInfo last = new OilManagerLastInfo();
        last.setPlateNumber("粤B12345");
        last.setOilSeal("S0012345");
        answer(a, R.id.rl_car_scaner, 1005, new Intent().putExtra("oilManagerInfo", last));
        type(a, R.id.tv_now_record, "S0099002");
        pickPhotos(a, 2);
        File[] photos = {image("p0.png"), image("p1.png")};
        for (File f : photos) {
            assertTrue(f.delete());
        }
        click(a, R.id.btn_oilmanager);
        settle();
        assertEquals(a.getString(R.string.tips_service_faile), AppDriver.lastToast());
        assertEquals(1, rows("oilTrips", t -> "S0099002".equals(t.getString("oilSeal"))).size());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        image("p0.png");
        image("p1.png");
        click(a, R.id.btn_oilmanager);
        settle();
        System.out.println("DBG " + AppDriver.lastToast() + " " + rows("oilTrips", t -> true) + " " + rows("files", t -> true).size());
        assertTrue(await(a::isFinishing));
        JSONObject trip = rows("oilTrips", t -> "S0099002".equals(t.getString("oilSeal"))).get(0);
        assertEquals(1, rows("oilTrips", t -> "S0099002".equals(t.getString("oilSeal"))).size());
        assertEquals("1", trip.getString("photoFlag"));
        assertEquals(2, files("vms_oil_trip_img_code", trip.getString("id")));
    }

    /** 23 repairs of a vehicle this month: 20 on the first page, 3 more on pulling up, then no further call. */
    @Test
    public void repairListPages() throws Exception {
        synchronized (server.store()) {
            for (int i = 0; i < 23; i++) {
                JSONObject r = new JSONObject();
                r.put("maintenaceCode", "MT20249" + (10 + i));
                r.put("plateNumber", "粤BD88888");
                r.put("vehicleId", "40005");
                r.put("maintenaceType", "20");
                r.put("maintenaceContent", "检查 " + i);
                r.put("creationDate", System.currentTimeMillis() - i * 1000L);
                server.store().insert("repairs", r);
            }
        }
        Activity a = page(SimpleBackPage.REPAIR_QUERY);
        settle();
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤BD88888");
        answer(a, R.id.et_plate, 9999, new Intent().putExtra("platNumber", plate));
        settle();
        assertEquals(20, listSize(a, R.id.recyclerView));
        pullUp(a.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(23, listSize(a, R.id.recyclerView));
        pullUp(a.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(23, listSize(a, R.id.recyclerView));
    }

    private static void pullUp(View layout) {
        layout(layout.getRootView());
        long t = SystemClock.uptimeMillis();
        float x = 500, y = 4000;
        for (int i = 0; i <= 10; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x, y - (i == 0 ? 0 : 150 * Math.min(i, 9)), 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** A dead token on a form and on a list: the time-out tip, the login screen, the screen closed. */
    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        expireToken();
        Activity form = page(SimpleBackPage.REPAIR);
        answer(form, R.id.rl_plate, 10011, new Intent().putExtra("vehicleId", new String[]{"粤B12345", "40001", "10"}));
        click(form, R.id.rl_repair_option);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.top_right));
        type(form, R.id.et_repair_desc, "灯不亮");
        click(form, R.id.btn_repair);
        assertTrue(await(form::isFinishing));
        assertEquals(form.getString(R.string.tip_api_token_outime), AppDriver.lastToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows("repairs", r -> "灯不亮".equals(r.getString("maintenaceContent"))).size());

        Activity list = page(SimpleBackPage.KYOIL);
        assertTrue(await(list::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
