package com.dallato.vehicle.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.common.WebActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4-J8: the Mine tab's pages (message settings, update history, feedback, about, download). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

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
    public void updateHistoryListsRecordsAndOpensOne() {
        Activity page = open(SimpleBackPage.UPDATE_RECORD);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() > 0, 10_000);
        System.out.println(AppDriver.visibleText(page));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Activity web = driver.follow(5_000);
        System.out.println(web + " " + web.getIntent().getExtras());
    }

    @Test
    public void aboutShowsLatestAndUpdateDialog() {
        Activity page = open(SimpleBackPage.ABOUT);
        AppDriver.runUntil(() -> ((TextView) page.findViewById(R.id.tv_version)).getText().length() > 0, 10_000);
        System.out.println(AppDriver.visibleText(page));
        page.findViewById(R.id.rl_app_update).performClick();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 10_000);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + AppDriver.lastToast());
        if (d != null) {
            System.out.println(((TextView) d.findViewById(R.id.tv_title)).getText() + " / " + ((TextView) d.findViewById(R.id.tv_msg)).getText());
        }
    }

    @Test
    public void downloadPageCopiesLink() {
        Activity page = open(SimpleBackPage.DOWNLOAD);
        AppDriver.runUntil(() -> false, 1500);
        page.findViewById(R.id.btn_copy_url).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("CLIP " + cm.getPrimaryClip() + " " + AppDriver.lastToast());
    }

    @Test
    public void feedbackIsStored() {
        Activity page = open(SimpleBackPage.FEEDBACK);
        EditText text = page.findViewById(R.id.et_feedback);
        System.out.println(AppDriver.visibleText(page));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 300; i++) sb.append('a');
        text.setText(sb);
        text.setSelection(300);
        System.out.println(AppDriver.visibleText(page));
        text.getText().append("b");
        System.out.println(text.getText().length() + " " + text.getSelectionEnd());
        text.setText("The map is slow");
        System.out.println(AppDriver.visibleText(page));
        page.findViewById(R.id.btn_commit).performClick();
        AppDriver.runUntil(() -> page.isFinishing(), 10_000);
        System.out.println("TOAST " + AppDriver.lastToast() + " " + page.isFinishing());
        synchronized (server.store()) {
            System.out.println(server.store().list("feedback"));
        }
    }

    private Activity open(SimpleBackPage page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        Activity a = driver.launch(SimpleBackActivity.class, intent);
        AppDriver.runUntil(() -> true, 0);
        return a;
    }

    /** Does what sign-in stores, with a token the stand-in issued for the seeded user. */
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
        info.setMobile(user.getString("phone"));
        AppContext.getInstance().setUserInfo(info);
    }
}
