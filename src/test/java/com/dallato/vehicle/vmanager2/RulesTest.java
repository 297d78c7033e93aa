package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.*;

/** The rules the jobs rest on: resuming a failed upload chain, paging, the token-expiry path. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Vm2Base {

    /** The photo step fails (server gone): back is held, and the next tap sends the photos to the same trip, not a second trip. */
    @Test
    public void failedPhotoStepResumesWithoutSecondRecord() throws Exception {
        Activity a = driver.page(SimpleBackPage.OILMANAGER);
        OilManagerLastInfo last = new OilManagerLastInfo();
        last.setPlateNumber("粤B12345");
        last.setOilSeal("S0012345");
        answer(a, R.id.rl_car_scaner, 1005, new Intent().putExtra("oilManagerInfo", last));
        type(a, R.id.tv_now_record, "S0099002");
        pickPhotos(a, 2);
        int port = server.port();
        synchronized (server.store()) { // the trip is saved only once the tap has been handled
            click(a, R.id.btn_oilmanager);
        }
        while (dispatcher().runningCallsCount() > 0) {
            Thread.sleep(5); // the trip's answer waits on the main looper
        }
        server.stop();
        assertEquals(1, rows("oilTrips", t -> "S0099002".equals(t.getString("oilSeal"))).size());
        settle();
        assertEquals(a.getString(R.string.tips_service_faile), lastToast());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        server.start(port);
        click(a, R.id.btn_oilmanager);
        assertTrue(await(a::isFinishing));
        List<JSONObject> trips = rows("oilTrips", t -> "S0099002".equals(t.getString("oilSeal")));
        assertEquals(1, trips.size());
        assertEquals("1", trips.get(0).getString("photoFlag"));
        assertEquals(2, files("vms_oil_trip_img_code", trips.get(0).getString("id")));
    }

    /** 23 repairs of a vehicle this month: 20 on the first page, 3 more on pulling up, then no further call. */
    @Test
    public void repairListPages() throws Exception {
        synchronized (server.store()) {
            for (int i = 0; i < 23; i++) {
                server.store().insert("repairs", JSONObject.parseObject("{plateNumber:'粤BD88888',vehicleId:'40005',maintenaceType:'20',maintenaceCode:'MT20249"
                        + (10 + i) + "'}").fluentPut("creationDate", System.currentTimeMillis() - i * 1000L));
            }
        }
        Activity a = driver.page(SimpleBackPage.REPAIR_QUERY);
        settle();
        answer(a, R.id.et_plate, 9999, plate("粤BD88888"));
        settle();
        assertEquals(20, listSize(a, R.id.recyclerView));
        pullUp(a.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(23, listSize(a, R.id.recyclerView));
        pullUp(a.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(23, listSize(a, R.id.recyclerView));
    }

    /** A finger pulling the list up from its end. */
    private static void pullUp(View layout) {
        layout(layout.getRootView());
        drag(layout, 500, 4000, 500, 2650);
    }

    /** A dead token on a form and on a list: the time-out tip, the login screen, the screen closed. */
    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        endToken(server, token);
        Activity form = driver.page(SimpleBackPage.VMS_EXTERNAL_OIL_UPLOAD_TICKET);
        type(form, R.id.tv_scaner_plate, "粤B24680");
        click(form, R.id.btn_oilmanager);
        assertTrue(await(form::isFinishing));
        assertEquals(form.getString(R.string.tip_api_token_outime), lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        Activity list = driver.page(SimpleBackPage.KYOIL);
        assertTrue(await(list::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
