/*
 * Drives the oil pages through the Vm2Base driver. Each test fills a page as a user would and
 * answers the scanner and pickers by handing a result code and intent straight to the page. It
 * then reads the backend store for the rows and photo files the submit produced. Validation toasts
 * are checked one at a time before each missing field is filled, so the order of steps in a test
 * follows the page's checks.
 */
package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilManagerLastInfo;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OilTest extends Vm2Base {

    /**
     * Builds what a depot picker hands back; only code and name are set, and code may be null.
     */
    private static OilCodeInfo depot(String code, String name) {
        OilCodeInfo d = new OilCodeInfo();
        d.setBranchCode(code);
        d.setBranchName(name);
        return d;
    }

    @Test
    public void sealRecordWithTicketPhotos() throws Exception {
        Activity a = driver.page(SimpleBackPage.OILMANAGER);
        // Submitting with nothing filled stops at the current-seal hint first.
        click(a, R.id.btn_oilmanager);
        assertEquals(a.getString(R.string.oil_vmanager_now_record_hint), lastToast());
        type(a, R.id.tv_now_record, "S0099001");
        click(a, R.id.btn_oilmanager);
        assertEquals(a.getString(R.string.car_swipe_scaner_hint), lastToast());
        // the scanner's answer for 粤B12345, whose last trip is closed: a new trip after seal S0012345
        OilManagerLastInfo last = new OilManagerLastInfo();
        last.setPlateNumber("粤B12345");
        last.setOilSeal("S0012345");
        // Delivered as result code 1005 with the last-trip info under oilManagerInfo, filling the
        // previous seal and the employee.
        answer(a, R.id.rl_car_scaner, 1005, new Intent().putExtra("oilManagerInfo", last));
        assertEquals("S0012345", text(a, R.id.tv_last_record));
        assertEquals("张伟", text(a, R.id.tv_oil_employee));
        pickPhotos(a, 2);
        click(a, R.id.btn_oilmanager);
        assertTrue(toasted(a, R.string.oil_upload_data_success) && a.isFinishing());
        JSONObject t = rows("oilTrips", r -> "S0099001".equals(r.getString("oilSeal"))).get(0);
        assertEquals("S0012345", t.getString("oilPreSeal"));
        assertEquals("张伟", t.getString("oilPerson"));
        // The flag reads "1" once photos are attached to the trip.
        assertEquals("1", t.getString("photoFlag"));
        assertEquals(2, files("vms_oil_trip_img_code", t.getString("id")));
    }

    @Test
    public void reuploadTicketBySeal() throws Exception {
        click(driver.page(SimpleBackPage.OILMANAGER), R.id.right_action);
        // The right action starts the other-upload screen, which follow picks up.
        Activity a = driver.follow(3000);
        assertEquals(a.getString(R.string.oil_manager_otherupload), text(a, R.id.top_title));
        type(a, R.id.tv_now_record, "S0012345");
        pickPhotos(a, 1);
        click(a, R.id.btn_oilmanager);
        assertTrue(await(a::isFinishing));
        // The one photo is filed against trip 60031, the trip the typed seal found.
        assertEquals(1, files("vms_oil_trip_img_code", "60031"));
        assertEquals("张伟", row("oilTrips", "60031").getString("ticketUploader"));
    }

    @Test
    public void externalTicketForTypedPlate() throws Exception {
        Activity a = driver.page(SimpleBackPage.VMS_EXTERNAL_OIL_UPLOAD_TICKET);
        type(a, R.id.tv_scaner_plate, "粤B24680");
        click(a, R.id.btn_oilmanager); // looks the plate up: its refuelling 60101 waits for a ticket
        // Waits until the page has taken in the lookup before photos are added.
        settle();
        pickPhotos(a, 2);
        click(a, R.id.btn_oilmanager);
        assertTrue(await(a::isFinishing));
        assertEquals("1", row("externalOilTrips", "60101").getString("photoFlag"));
        assertEquals(2, files("vms_oil_trip_external_code", "60101"));
    }

    @Test
    public void externalRefuellingAdded() throws Exception {
        click(driver.page(SimpleBackPage.VMS_EXTERNAL_OIL_UPLOAD_TICKET), R.id.right_action);
        Activity a = driver.follow(3000);
        answer(a, R.id.rl_expore_no, 1008, new Intent().putExtra("oilCodeInfo", depot("OD44030002", "宝安油库")));
        type(a, R.id.tv_scaner_plate, "粤B12345");
        type(a, R.id.tv_oil_num, "60.5");
        click(a, R.id.btn_oilmanager);
        // Depot, plate and litres are set, yet submit still stops until a time is picked.
        assertEquals(a.getString(R.string.vmanager_external_add_oil_time_hint), lastToast());
        click(a, R.id.rl_oil_addtime);
        pickTime(a, daysAgo(1));
        pickPhotos(a, 1);
        click(a, R.id.btn_oilmanager); // plate lookup, then record, photo and ticket flag
        assertTrue(await(a::isFinishing));
        JSONObject t = rows("externalOilTrips", r -> "粤B12345".equals(r.getString("plateNumber"))).get(0);
        // A 0.001 tolerance absorbs the rounding of a double read from JSON.
        assertEquals(60.5, t.getDoubleValue("oilLitre"), 0.001);
        assertEquals("OD44030002", t.getString("depotCode"));
        assertEquals("1", t.getString("photoFlag"));
        // Only the day is compared, formatted in the default time zone; the time of day is not
        // checked.
        assertTrue(t.getString("oilTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(1))));
        assertEquals(1, files("vms_oil_trip_external_code", t.getString("id")));
    }

    /** Litres typed as "." then "5" read "0.5". */
    @Test
    public void externalLitresFromALeadingDot() throws Exception {
        Activity a = driver.page(SimpleBackPage.VMS_EXTERNAL_OID_ADD);
        // Characters go in through an InputConnection as a soft keyboard sends them, so the
        // field's input handling sees each one; idle runs any correction it posts.
        InputConnection keys = a.findViewById(R.id.tv_oil_num).onCreateInputConnection(new EditorInfo());
        keys.commitText(".", 1);
        keys.commitText("5", 1);
        idle();
        assertEquals("0.5", text(a, R.id.tv_oil_num));
    }

    @Test
    public void depotStockInByTonnes() throws Exception {
        Activity a = driver.page(SimpleBackPage.OIlDEPOT);
        String today = text(a, R.id.tv_oil_date);
        click(a, R.id.rl_oil_date);
        // daysAgo(-1) is tomorrow; the field keeps today and the picker dialog stays open.
        pickTime(a, daysAgo(-1));
        assertEquals(today, text(a, R.id.tv_oil_date)); // a future day is refused
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(a, R.id.rl_oil_scaner, 1008, new Intent().putExtra("oilCodeInfo", depot("OD44030001", "南山油库")));
        click(a, R.id.btn_repair);
        // Depot is set but no provider yet, so submit stops at the provider hint.
        assertEquals(a.getString(R.string.oil_in_provider_title_hint), lastToast());
        OilProviderInfo provider = new OilProviderInfo();
        provider.setDepotName("深圳石化供应有限公司");
        answer(a, R.id.rl_oil_provider, 1009, new Intent().putExtra("oilProviderInfo", provider));
        click(a, R.id.tv_oil_num);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete)); // tonnes
        type(a, R.id.tv_oil_total, "8.35");
        type(a, R.id.tv_oil_midu, "0.835");
        pickPhotos(a, 1);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        // The new purchase is the only row whose id isn't the preset 60041.
        JSONObject p = rows("oilDepotPurchases", r -> !"60041".equals(r.getString("id"))).get(0);
        assertEquals("20", p.getString("unitType"));
        assertEquals(8.35, p.getDoubleValue("buyTon"), 0.001);
        // 8.35 divided by a density of 0.835 is 10, counted as 10000 litres, raising stock from
        // 18500 to 28500.
        assertEquals(28500, p.getDoubleValue("stockLitre"), 0.01); // 18500 + 8.35 t / 0.835
        assertEquals("张伟", p.getString("incharge"));
        assertEquals("1", p.getString("photoFlag"));
        assertEquals(1, files("vms_oil_depot_kye_img_code", p.getString("id")));
    }

    @Test
    public void depotPurchasesOfAMonthAndDetail() throws Exception {
        // One stored file for purchase 60041 gives its detail exactly one picture.
        storeFile("vms_oil_depot_kye_img_code", "60041");
        Activity a = driver.page(SimpleBackPage.KYOIL);
        // A month 70 days back has no purchase; the month 6 days back, filtered to one depot, has
        // one.
        assertEquals(0, narrow(a, daysAgo(70), 0, null));
        assertEquals(1, narrow(a, daysAgo(6), 8888, new Intent().putExtra("oilCodeInfo", depot(null, "南山油库"))));
        Activity detail = detail(a, "南山油库", "12000", "18500", "张伟", "深圳车队总部", "月度采购", a.getString(R.string.oil_in_unit_shen));
        assertEquals(1, listSize(detail, R.id.recyclerView));
    }
}
