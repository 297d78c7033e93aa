/*
 * Tests the accident form and the accident list against the backend inherited from Vm1Base. A
 * report fills in plate, type, photos and address, then the stored row and its file count are
 * checked. The refusal test checks the order of the form's local checks, then the offline path,
 * then an expired token on both form and list.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.accident.activity.AccidentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccidentTest extends Vm1Base {

    @Test
    public void reportAccidentWithPhotos() throws Exception {
        // The device position must be set before opening so the address fills in by itself.
        locate(22.6050, 114.0240);
        Activity a = open(SimpleBackPage.ACCIDENT, -1);
        assertTrue(await(() -> text(a, R.id.tv_accident_addr).length() > 0));
        scan(a, R.id.rl_plate, "粤B12345");
        click(a, R.id.rl_accident_type);
        click(dialog().findViewById(R.id.top_right));
        assertEquals("Full responsibility", text(a, R.id.tv_accident_type));
        pickPhotos(a, image("a1.png"), image("a2.png"));
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.repair_photo_apply_success), lastToast());

        // Finds the saved accident by the address the form showed.
        List<JSONObject> saved = rows("accidents", r -> text(a, R.id.tv_accident_addr).equals(r.getString("location")));
        assertEquals(1, saved.size());
        assertEquals("40001", saved.get(0).getString("vehicleId"));
        // The type taken from the dialog's top_right action is stored as code 10.
        assertEquals("10", saved.get(0).getString("accidentResponsibleType"));
        assertEquals(user.getUserName(), saved.get(0).getString("accidentResponsible"));
        // Both photos are attached to the accident record.
        assertEquals(2, files("vms_vehicle_accident_code", saved.get(0).getString("id")));
    }

    @Test
    public void accidentsOfAMonthAndTheirDetail() {
        Activity a = open(SimpleBackPage.VEHICLE_ACCIDENT, 3);
        // Filters to nine days back for the given plate.
        filter(a, 9, "粤B12345"); // the seeded accident of nine days ago
        assertEquals(1, listSize(a));
        assertTrue(listText(a).contains("粤B12345"));
        assertTrue(detail(a, 1, "AC2024000001", "赵磊", "右前保险杠", "沙河西路", "倒车未观察后方") instanceof AccidentDetailActivity);
    }

    /**
     * Photos, type and address are asked for before any call; offline nothing is sent; an expired
     * token leads to the login screen, from the form and from the list.
     */
    @Test
    public void refusalsAndExpiredToken() throws Exception {
        Activity a = open(SimpleBackPage.ACCIDENT, -1);
        scan(a, R.id.rl_plate, "粤B12345");
        click(a, R.id.btn_repair);
        // The checks run in order: photos first, then type, then address.
        assertEquals(a.getString(R.string.accident_upload_photo_tips), lastToast());
        pickPhotos(a, image("a3.png"));
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.accident_type_hint), lastToast());
        click(a, R.id.rl_accident_type);
        click(dialog().findViewById(R.id.top_right));
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.accident_address_hint), lastToast());
        // Picking an address needs a device position and a picker that has resolved it.
        locate(22.6050, 114.0240);
        click(a, R.id.rl_accident_addr);
        Activity picker = child(a);
        assertTrue(await(() -> picker.findViewById(R.id.tv_address_ok).isEnabled()));
        click(picker, R.id.tv_address_ok);
        back(picker);

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // File count before the offline attempt, compared later to show nothing was uploaded.
        int files = count("files");
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.tip_network_error), lastToast());
        // Restores the saved network info so the token step runs online.
        shadowOf(cm).setActiveNetworkInfo(online);

        endToken(server, token);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        assertEquals(a.getString(R.string.tip_api_token_outime), lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Neither the offline nor the dead-token attempt stored a file or an accident.
        assertEquals(files, count("files"));
        assertEquals(2, count("accidents"));

        Activity list = open(SimpleBackPage.VEHICLE_ACCIDENT, 3);
        assertTrue(await(list::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
