package com.dallato.vehicle.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4-J8: the Mine tab's pages (message settings, update history, feedback, about, download). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    private String token;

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
    public void turningMessagesOffSwitchesSoundAndVibrationOff() {
        KyeSharedPreference prefs = KyeSharedPreference.getInstance();
        Activity page = open(SimpleBackPage.MSG_SETTING);
        page.findViewById(R.id.rl_mine_msg_receive).performClick();
        assertFalse(prefs.isMsgReceiveFlag());
        assertFalse("sound", prefs.isVoiceFlag());
        assertFalse("vibration", prefs.isShakeFlag());
        AppDriver.runUntil(() -> true, 0);
        page.findViewById(R.id.rl_mine_voice_open).performClick();
        assertTrue(prefs.isVoiceFlag());
        assertFalse(prefs.isShakeFlag());
    }

    @Test
    public void updateHistoryListsRecordsNewestFirstAndOpensOne() {
        Activity page = open(SimpleBackPage.UPDATE_RECORD);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() == 4, 10_000);
        layout(page);
        String text = AppDriver.visibleText(page);
        assertTrue(text, text.indexOf("V1.5.0") < text.indexOf("V1.4.0") && text.contains("2024年04月20日"));
        list.getChildAt(1).performClick();
        Activity web = driver.follow(5_000);
        assertTrue(web instanceof WebActivity);
        assertEquals("http://" + server.hostAndPort() + "/api/versionUpdateDetail/page/81003",
                web.getIntent().getStringExtra("url"));
    }

    @Test
    public void feedbackIsStoredForTheUser() {
        Activity page = open(SimpleBackPage.FEEDBACK);
        View commit = page.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());
        ((EditText) page.findViewById(R.id.et_feedback)).setText("The map is slow");
        assertTrue(commit.isEnabled());
        assertEquals("(285/300)", ((TextView) page.findViewById(R.id.tv_char_num)).getText().toString());
        commit.performClick();
        AppDriver.runUntil(page::isFinishing, 10_000);
        synchronized (server.store()) { System.out.println("DBG " + page.isFinishing() + " " + server.store().list("feedback") + " " + com.dallato.vehicle.api.UrlAddr.getUrlAddr().getApiUrl("") + " " + server.hostAndPort()); }
        assertEquals(app.getString(R.string.tips_adverise_msg), AppDriver.lastToast());
        synchronized (server.store()) {
            List<JSONObject> stored = server.store().list("feedback");
            assertEquals(1, stored.size());
            assertEquals("10001", stored.get(0).getString("userId"));
            assertEquals("The map is slow", stored.get(0).getString("content"));
        }
    }

    @Test
    public void aboutShowsTheLatestVersionAndItsUpdateContent() {
        Activity page = openAbout();
        assertTrue(AppDriver.visibleText(page).contains("1.5.0"));
        Dialog dialog = checkForUpdate(page);
        assertEquals(app.getString(R.string.update_title), text(dialog, R.id.tv_title));
        assertTrue(text(dialog, R.id.tv_msg).contains("新增充电记录查询"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
    }

    @Test
    public void updateDialogFollowsTheVersionFlags() {
        synchronized (server.store()) {
            server.store().find("versions", "versionName", "1.4.0").put("enabledFlag", 0);
        }
        Dialog dialog = checkForUpdate(openAbout());
        assertEquals(app.getString(R.string.update_no_enable_title), text(dialog, R.id.tv_title));
        assertEquals(app.getString(R.string.update_no_enable_tips), text(dialog, R.id.tv_msg));
        assertEquals("a disabled version must update", View.GONE,
                dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        dialog.dismiss();

        synchronized (server.store()) {
            server.store().find("versions", "versionName", "1.4.0").put("enabledFlag", 1);
            server.store().find("versions", "versionName", "1.5.0").put("enabledFlag", 0);
        }
        Activity page = openAbout();
        page.findViewById(R.id.rl_app_update).performClick();
        AppDriver.runUntil(() -> app.getString(R.string.update_have_lastest).equals(AppDriver.lastToast()), 10_000);
        assertEquals(app.getString(R.string.update_have_lastest), AppDriver.lastToast());
    }

    @Test
    public void downloadPageCopiesTheWebAddress() {
        Activity page = open(SimpleBackPage.DOWNLOAD);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        AppDriver.runUntil(() -> {
            page.findViewById(R.id.btn_copy_url).performClick();
            return clipboard.hasPrimaryClip();
        }, 10_000);
        assertEquals("http://" + server.hostAndPort() + "/download/A",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deadTokenSendsThePagesBackToLogin() {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
        for (SimpleBackPage p : new SimpleBackPage[]{SimpleBackPage.UPDATE_RECORD, SimpleBackPage.FEEDBACK}) {
            Activity page = open(p);
            if (p == SimpleBackPage.FEEDBACK) {
                ((EditText) page.findViewById(R.id.et_feedback)).setText("hello");
                page.findViewById(R.id.btn_commit).performClick();
            }
            Activity next = driver.follow(10_000);
            assertTrue(p + " " + next, next instanceof LoginActivity);
            assertTrue(page.isFinishing());
        }
    }

    private Activity openAbout() {
        Activity page = open(SimpleBackPage.ABOUT);
        AppDriver.runUntil(() -> ((TextView) page.findViewById(R.id.tv_version)).getText().length() > 0, 10_000);
        return page;
    }

    private static Dialog checkForUpdate(Activity about) {
        about.findViewById(R.id.rl_app_update).performClick();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 10_000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Activity open(SimpleBackPage page) {
        Intent intent = new Intent(app, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        Activity a = driver.launch(SimpleBackActivity.class, intent);
        AppDriver.runUntil(() -> true, 0);
        return a;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Does what sign-in stores, with a token the stand-in issued for the seeded user. */
    private void signIn(String userCode) {
        JSONObject user;
        synchronized (server.store()) {
            user = server.store().userByAccount(userCode);
            token = server.store().sessions().issue(user, "oauth", null, "YOUR_APP_ID", null).token;
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        UserInfo info = new UserInfo();
        info.setId(user.getString("id"));
        info.setUserCode(userCode);
        info.setUserName(user.getString("userName"));
        AppContext.getInstance().setUserInfo(info);
    }
}
