package com.dallato.vehicle.storage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutopartsSalesActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsOrderOutTest {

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
    public void explore() {
        Activity sales = driver.launch(AutopartsSalesActivity.class, new Intent(RuntimeEnvironment.getApplication(), AutopartsSalesActivity.class));
        ((EditText) sales.findViewById(R.id.tv_order_code)).setText("QT2024000101");
        sales.findViewById(R.id.tv_get_code).performClick();
        Activity detail = driver.follow(5000);
        System.out.println("DETAIL " + detail + "\n" + AppDriver.visibleText(detail));
        detail.findViewById(R.id.btn_user_login).performClick();
        back(sales, detail);
        ((EditText) sales.findViewById(R.id.tv_vehicle_part_get_user)).setText("100235");
        Activity user = driver.follow(5000);
        System.out.println("USER " + user + "\n" + AppDriver.visibleText(user));
        user.findViewById(R.id.btn_user_login).performClick();
        back(sales, user);
        System.out.println("SALES\n" + AppDriver.visibleText(sales) + " enabled=" + sales.findViewById(R.id.btn_part_sale).isEnabled());
        sales.findViewById(R.id.btn_part_sale).performClick();
        Activity order = driver.follow(5000);
        AppDriver.runUntil(() -> ((RecyclerView) order.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0, 5000);
        layout(order);
        System.out.println("ORDER " + order + "\n" + AppDriver.visibleText(order));
        scanAndBook(order, "600100010001", "2");
        scanAndBook(order, "600100020001", "1");
        order.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        order.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        AppDriver.runUntil(() -> false, 200);
        System.out.println("BACK finishing=" + order.isFinishing() + " dialog=" + ShadowDialog.getLatestDialog());
        scanAndBook(order, "600100020001", "4");
        scanAndBook(order, "600100020001", "3");
        layout(order);
        System.out.println("ORDER\n" + AppDriver.visibleText(order));
        order.findViewById(R.id.tv_commit).performClick();
        AppDriver.runUntil(order::isFinishing, 5000);
        System.out.println("COMMIT " + order.isFinishing() + " " + AppDriver.lastToast() + " " + shadowOf(order).getResultCode());
        synchronized (server.store()) {
            System.out.println(server.store().find("storageOrders", "applyNumber", "QT2024000101"));
            System.out.println(server.store().list("storageBarcodes"));
            System.out.println(server.store().list("storageOutRecords"));
        }
    }

    private void scanAndBook(Activity order, String barcode, String qty) {
        order.findViewById(R.id.btn_scaner).performClick();
        Activity scan = driver.follow(5000);
        Fragment f = ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((IScanResultInterf) f).callBackScanerResult(barcode);
        AppDriver.runUntil(scan::isFinishing, 5000);
        back(order, scan);
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_store_num) != null, 3000);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG pc=" + ((TextView) d.findViewById(R.id.tv_rest_pc)).getText() + " kc=" + ((TextView) d.findViewById(R.id.tv_rest_kc)).getText());
        ((EditText) d.findViewById(R.id.et_store_num)).setText(qty);
        d.findViewById(R.id.tv_sure).performClick();
        AppDriver.runUntil(() -> false, 200);
        System.out.println("BOOK " + barcode + " x" + qty + " showing=" + d.isShowing() + " toast=" + AppDriver.lastToast());
        if (d.isShowing()) {
            d.findViewById(R.id.tv_cancle).performClick();
        }
    }

    private static void back(Activity caller, Activity started) {
        AppDriver.runUntil(started::isFinishing, 3000);
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.runUntil(() -> false, 100);
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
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
