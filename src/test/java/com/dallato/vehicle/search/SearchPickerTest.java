package com.dallato.vehicle.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPickerTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        signIn("KY1001");
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void explore() {
        for (int type : new int[]{1000, 9999, 8888, 10002}) {
            Activity search = open(type);
            EditText box = search.findViewById(R.id.et_site_text);
            box.setText(type == 8888 ? "油库" : type == 10002 ? "南山" : "粤B");
            RecyclerView list = search.findViewById(R.id.recyclerView);
            AppDriver.runUntil(() -> list.getAdapter().getItemCount() > 0, 5_000);
            AppDriver.runUntil(() -> false, 300);
            layout(search);
            System.out.println("TYPE " + type + ": " + AppDriver.visibleText(search).replace('\n', '|') + " toast=" + AppDriver.lastToast());
            if (list.getChildCount() > 0) {
                list.getChildAt(0).performClick();
                AppDriver.runUntil(() -> search.isFinishing(), 2_000);
                Intent r = shadowOf(search).getResultIntent();
                System.out.println("RESULT " + shadowOf(search).getResultCode() + " " + (r == null ? null : r.getExtras()));
            }
            Activity again = open(type);
            AppDriver.runUntil(() -> false, 500);
            layout(again);
            System.out.println("HISTORY " + type + ": " + AppDriver.visibleText(again).replace('\n', '|'));
        }
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("searchType", type);
        Activity a = driver.launch(SearchActivity.class, intent);
        AppDriver.runUntil(() -> true, 0);
        return a;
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
