package com.dallato.vehicle.checkcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kyscaner.fragment.KyScanerCodeFragment;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("KY1001");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void resumeProbe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanerCodeActivity.class);
        intent.putExtra("type", 1);
        org.robolectric.android.controller.ActivityController<ScanerCodeActivity> c = org.robolectric.Robolectric.buildActivity(ScanerCodeActivity.class, intent).setup();
        c.pause().stop().restart().start().resume();
        AppDriver.runUntil(() -> true, 0);
        Fragment scan = c.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        System.out.println("KIDS after resume " + scan.getChildFragmentManager().getFragments());
    }

    @Test
    public void explore() {
        Object[][] cases = {{1, "粤B12345"}, {2, "粤B67890"}, {2, "粤B12345"}, {3, "粤B12345"}, {4, "123"}, {4, "abc"}, {5, "OD44030001"}, {6, "OP4403000001"},
                {7, "100235"}, {8, "粤B1"}, {9, "粤B67890"}, {9, "粤B12345"}, {11, "600100010001"}, {11, "600100010009"}, {1652, "IC1"}, {1103, "IC1000234502"}, {1042, "IC1000234502"}, {1008, "CP440300100102"}, {1, "粤Z00000"}, {1, ""}};
        for (Object[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanerCodeActivity.class);
            intent.putExtra("type", (Integer) c[0]);
            intent.putExtra("outWarehouseId", "WH001");
            Activity a = driver.launch(ScanerCodeActivity.class, intent);
            AppDriver.runUntil(() -> true, 0);
            Fragment scan = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.main_container);
            List<Fragment> kids = scan.getChildFragmentManager().getFragments();
            int n0 = ShadowDialog.getShownDialogs().size();
            ((IScanResultInterf) scan).callBackScanerResult((String) c[1]);
            AppDriver.runUntil(() -> a.isFinishing() || ShadowDialog.getShownDialogs().size() > n0 || shadowOf(a).peekNextStartedActivity() != null, 5000);
            Intent r = shadowOf(a).getResultIntent();
            Dialog d = ShadowDialog.getShownDialogs().size() > n0 ? ShadowDialog.getLatestDialog() : null;
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("TYPE " + c[0] + " " + c[1] + " kids=" + kids.size() + " finishing=" + a.isFinishing() + " code=" + shadowOf(a).getResultCode()
                    + " extras=" + (r == null ? null : r.getExtras()) + " dialog=" + (d == null ? null : text(d)) + " next=" + next + " toast=" + AppDriver.lastToast());
        }
    }

    private static String text(Dialog d) {
        TextView t = d.findViewById(R.id.kyscaner_tv_content);
        return t == null ? d.toString() : t.getText().toString();
    }

    private void signIn(String userCode) {
        JSONObject user;
        String token;
        synchronized (server.store()) {
            user = server.store().userByAccount(userCode);
            token = server.store().sessions().issue(user, "oauth", null, "YOUR_APP_ID", null).token;
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        UserInfo info = new UserInfo();
        info.setId(user.getString("id"));
        info.setUserCode(userCode);
        info.setOpenuId(user.getString("employeeId"));
        info.setUserName(user.getString("userName"));
        AppContext.getInstance().setUserInfo(info);
    }
}
