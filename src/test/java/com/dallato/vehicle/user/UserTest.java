/*
 * Tests SMS-code sign-in and the Mine tab's pages against a local backend started for each test.
 * Every test gets a fresh server and a session signed in as KY1001 (the user stored with id
 * 10001). It drives screens through AppDriver, reads toasts and dialogs, and checks the server's
 * store. Setup and teardown hold the required order: the server starts before sign-in, and all
 * activities finish before the server stops.
 */
package com.dallato.vehicle.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.common.WebActivity;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by SMS code, and the Mine tab's pages (messages, update history, feedback, about, download). */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Replaced in every setUp, so no store state carries over between tests.
     */
    private BackendServer server;
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Session token from setUp; endToken can expire it mid-test to exercise the dead-session
     * paths.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Signing in here makes the feedback row's userId come out as 10001, while SMS sign-in
        // below switches the user to 10002.
        token = AppDriver.signIn(server, "KY1001");
    }

    @After
    public void tearDown() {
        // Activities finish before the server stops, so none is left calling a stopped backend.
        driver.finishAll();
        server.stop();
    }

    @Test
    public void mobileAndSmsCodeSignIn() {
        Activity login = phoneMode();
        EditText phone = login.findViewById(R.id.et_user_phone);
        phone.setText("1390013900");
        // Ten digits are one short of a mobile number, so the button stays disabled.
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        phone.setText("13900139000");
        // The field formats eleven digits as 3-4-4 groups as they are typed.
        assertEquals("139 0013 9000", phone.getText().toString());
        login.findViewById(R.id.btn_user_login).performClick();

        Activity codeScreen = driver.follow(10_000);
        assertTrue(AppDriver.visibleText(codeScreen).contains("139 0013 9000"));
        // Reads the code the server issued for this number, as a phone would receive it.
        String code = server.smsCode("13900139000");

        // Picks a code that is surely wrong: if the real one is 000000 it types 111111, otherwise
        // 000000.
        typeCode(codeScreen, code.equals("000000") ? "111111" : "000000");
        AppDriver.runUntil(() -> AppDriver.lastToast() != null, 10_000);
        assertEquals("the verification code is wrong or has expired", AppDriver.lastToast());
        // A wrong code must not start any activity.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        typeCode(codeScreen, code);
        assertTrue(driver.follow(10_000) instanceof MainActivity);
        UserInfo user = AppContext.getInstance().getUserInfo();
        assertEquals("10002", user.getId());
        assertEquals("KY1002", user.getUserCode());
        // After a successful sign-in the server no longer holds a code for the number.
        assertNull("the code is used up", server.smsCode("13900139000"));
    }

    @Test
    public void unknownMobileIsRefusedAndResendWaitsForTheCountdown() {
        Activity login = phoneMode();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText("13911112222");
        login.findViewById(R.id.btn_user_login).performClick();
        AppDriver.runUntil(() -> AppDriver.lastToast() != null, 10_000);
        assertEquals("this mobile number is not registered", AppDriver.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_user_phone)).setText("13700137000");
        AppDriver.idle();
        login.findViewById(R.id.btn_user_login).performClick();
        // On the code screen the resend button reuses the id btn_login_byphone.
        View resend = driver.follow(10_000).findViewById(R.id.btn_login_byphone);
        String first = server.smsCode("13700137000");
        assertFalse("resend waits for the countdown", resend.isEnabled());
        // Advances the main looper by 61 seconds of virtual time to run past the resend countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // runUntil returns whether the condition came true; a resend must replace the stored code.
        assertTrue(AppDriver.runUntil(() -> !first.equals(server.smsCode("13700137000")), 10_000));
        // Resending starts the countdown again.
        assertFalse(resend.isEnabled());
    }

    @Test
    public void turningMessagesOffSwitchesSoundAndVibrationOff() {
        KyeSharedPreference prefs = KyeSharedPreference.getInstance();
        Activity page = driver.page(SimpleBackPage.MSG_SETTING);
        // One click on the receive switch must also clear the sound and vibration flags.
        page.findViewById(R.id.rl_mine_msg_receive).performClick();
        assertFalse(prefs.isMsgReceiveFlag());
        assertFalse("sound", prefs.isVoiceFlag());
        assertFalse("vibration", prefs.isShakeFlag());
    }

    @Test
    public void updateHistoryListsRecordsNewestFirstAndOpensOne() {
        Activity page = driver.page(SimpleBackPage.UPDATE_RECORD);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for all four records.
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() == 4, 10_000);
        String text = AppDriver.visibleText(page);
        // Newest first means V1.5.0 appears before V1.4.0 in the visible text.
        assertTrue(text, text.indexOf("V1.5.0") < text.indexOf("V1.4.0") && text.contains("2024年04月20日"));
        // Row 1 is the second record; its detail page id 81003 ends up in the WebActivity's url
        // extra.
        list.getChildAt(1).performClick();
        Activity web = driver.follow(5_000);
        assertTrue(web instanceof WebActivity);
        assertEquals("http://" + server.hostAndPort() + "/api/versionUpdateDetail/page/81003",
                web.getIntent().getStringExtra("url"));

        AppDriver.endToken(server, token);
        // With the token ended, opening the page must redirect to login and finish the page.
        Activity dead = driver.page(SimpleBackPage.UPDATE_RECORD);
        assertTrue("a dead token goes back to login", driver.follow(10_000) instanceof LoginActivity);
        assertTrue(dead.isFinishing());
    }

    @Test
    public void feedbackIsStoredForTheUser() {
        Activity page = driver.page(SimpleBackPage.FEEDBACK);
        View commit = page.findViewById(R.id.btn_commit);
        // Submit stays disabled until feedback text is entered.
        assertFalse(commit.isEnabled());
        ((EditText) page.findViewById(R.id.et_feedback)).setText("The map is slow");
        assertTrue(commit.isEnabled());
        commit.performClick();
        AppDriver.runUntil(page::isFinishing, 10_000);
        assertEquals(app.getString(R.string.tips_adverise_msg), AppDriver.lastToast());
        // Locks the store shared with the server so the read does not interleave with its writes.
        synchronized (server.store()) {
            JSONObject stored = server.store().list("feedback").get(0);
            assertEquals("10001", stored.getString("userId"));
            assertEquals("The map is slow", stored.getString("content"));
        }
    }

    @Test
    public void aboutShowsTheNewerVersionOrSaysItIsTheLatest() {
        Activity page = openAbout();
        assertTrue(AppDriver.visibleText(page).contains("1.5.0"));
        Dialog dialog = checkForUpdate(page);
        // The update dialog shows the update title and the newer version's notes, and can be
        // cancelled.
        assertEquals(app.getString(R.string.update_title), AppDriver.text(dialog, R.id.tv_title));
        assertTrue(AppDriver.text(dialog, R.id.tv_msg).contains("新增充电记录查询"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        dialog.dismiss();

        // A second click straight after the first is refused with the too-fast toast.
        page.findViewById(R.id.rl_app_update).performClick();
        assertEquals(app.getString(R.string.tips_click_to_fast), AppDriver.lastToast());
        // One second of virtual time passes before the next check, so it is not refused as too
        // fast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        synchronized (server.store()) {
            // Disabling the 1.4.0 record turns the dialog into a forced update with no cancel
            // button.
            server.store().find("versions", "versionName", "1.4.0").put("enabledFlag", 0);
        }
        dialog = checkForUpdate(page);
        assertEquals(app.getString(R.string.update_no_enable_title), AppDriver.text(dialog, R.id.tv_title));
        assertEquals(app.getString(R.string.update_no_enable_tips), AppDriver.text(dialog, R.id.tv_msg));
        assertEquals("a disabled version must update", View.GONE,
                dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        synchronized (server.store()) {
            // 1.4.0 enabled again and 1.5.0 disabled leave no newer enabled version, so only the
            // latest-version toast appears.
            server.store().find("versions", "versionName", "1.4.0").put("enabledFlag", 1);
            server.store().find("versions", "versionName", "1.5.0").put("enabledFlag", 0);
        }
        page.findViewById(R.id.rl_app_update).performClick();
        String latest = app.getString(R.string.update_have_lastest);
        AppDriver.runUntil(() -> latest.equals(AppDriver.lastToast()), 10_000);
        assertEquals(latest, AppDriver.lastToast());
    }

    @Test
    public void downloadPageCopiesTheWebAddress() {
        Activity page = driver.page(SimpleBackPage.DOWNLOAD);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicks again until the clipboard holds a clip, since the address may still be loading
        // when the page opens.
        AppDriver.runUntil(() -> {
            page.findViewById(R.id.btn_copy_url).performClick();
            return clipboard.hasPrimaryClip();
        }, 10_000);
        assertEquals("http://" + server.hostAndPort() + "/download/A",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Opens the login screen without extras and switches it to mobile-number mode.
     */
    private Activity phoneMode() {
        Activity login = driver.launch(LoginActivity.class, null);
        login.findViewById(R.id.btn_login_byphone).performClick();
        AppDriver.idle();
        return login;
    }

    /**
     * Clears every box first so digits from a wrong attempt do not remain, then puts one character
     * in each box. A code longer than the box count makes getChildAt return null and setText
     * throw.
     */
    private static void typeCode(Activity screen, String code) {
        ViewGroup boxes = screen.findViewById(R.id.vf_etcode);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Returns only after the version text has loaded, so callers can read it at once.
     */
    private Activity openAbout() {
        Activity page = driver.page(SimpleBackPage.ABOUT);
        AppDriver.runUntil(() -> AppDriver.text(page, R.id.tv_version).length() > 0, 10_000);
        return page;
    }

    /**
     * Resets ShadowDialog so an earlier dialog is not mistaken for the new one, then waits until
     * the latest dialog has its message view.
     */
    private static Dialog checkForUpdate(Activity about) {
        ShadowDialog.reset();
        about.findViewById(R.id.rl_app_update).performClick();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 10_000);
        return ShadowDialog.getLatestDialog();
    }
}
