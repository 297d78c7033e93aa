/*
 * Robolectric tests drive the app's launch, sign-in, main tabs and sign-out through its real
 * screens against a BackendServer that each test starts. The tests then check the screens, toasts,
 * the stored token and user, and the session state on the server. KyeSharedPreference outlives
 * each test, so setUp and tearDown both blank the token and the user. Tests that need to be signed
 * in first call signIn: requestToken asks for a token through the app's own client, awaitReply
 * waits for it, and AppDriver.signIn stores it. Every read of the server's store holds the store's
 * monitor.
 */
package com.dallato.vehicle.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.server.Sessions;
import com.dallato.vehicle.ui.launcher.activity.WelcomeActivity;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.main.fragment.HomeFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.ui.user.login.model.LoginOpenApiGetTokenModelImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start of the app against the backend stand-in: launcher, token check, account sign-in, the
 * main screen's tabs and sign-out, each driven through the screens a user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Not final: the expired-token test swaps in a fresh server during the test, and tearDown
     * stops whichever one is current.
     */
    private BackendServer server;
    /**
     * Keeps the activities it launched or followed, so tearDown can finish them all.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so no session from an earlier test survives.
        server = AppDriver.startServer();
        // KyeSharedPreference keeps its first instance for the whole process: start signed out.
        KyeSharedPreference.getInstance().setApiToken("");
        KyeSharedPreference.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Activities are finished before the server stops, and the preferences are cleared last so
        // the next test starts signed out in the same process.
        driver.finishAll();
        server.stop();
        KyeSharedPreference.getInstance().setApiToken("");
        KyeSharedPreference.getInstance().clearUserInfo();
    }

    @Test
    public void firstStartWithoutTokenOpensLogin() {
        Activity welcome = driver.launch(WelcomeActivity.class, null);
        // follow waits up to the given milliseconds for the next started activity and returns it.
        assertTrue(driver.follow(5_000) instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void accountSignInStoresTokenAndUserAndOpensHomeTab() {
        driver.launch(WelcomeActivity.class, null);
        Activity login = driver.follow(5_000);
        type(login, "KY1001", "Ky@1001");
        login.findViewById(R.id.btn_user_login).performClick();
        // Sign-in makes a network call, so this wait is longer than the launcher's 5 seconds.
        Activity main = driver.follow(10_000);

        assertTrue(main instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals("Signed in", AppDriver.lastToast());
        String token = KyeSharedPreference.getInstance().getApiToken();
        // The store is read under its monitor, as in every other test here.
        synchronized (server.store()) {
            assertEquals(Sessions.State.LIVE, server.store().sessions().state(token));
        }
        UserInfo user = AppContext.getInstance().getUserInfo();
        assertEquals("张伟", user.getUserName());
        assertEquals("KY1001", user.getUserCode());
        assertEquals("10001", user.getId());
        assertEquals("20001", user.getOpenuId());
        // Checks the fragment that fills main_container, not just the activity, to prove that the
        // home tab is the one shown.
        Fragment shown = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.nav_item_home).isSelected());
    }

    @Test
    public void wrongPasswordShowsRefusalAndStaysOnLogin() {
        Activity login = openLogin();
        type(login, "KY1001", "Ky@9999");
        login.findViewById(R.id.btn_user_login).performClick();

        // runUntil polls until the condition holds or 10 seconds pass and reports which happened;
        // the toast must be the app's own failure string.
        assertTrue(AppDriver.runUntil(() -> login.getString(R.string.tips_login_faile).equals(AppDriver.lastToast()), 10_000));
        // A refused sign-in starts no activity at all.
        assertNull(AppDriver.nextStarted());
        assertFalse(login.isFinishing());
        // The latest dialog is no longer showing once the refusal has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Still the empty token that setUp stored, so nothing was saved.
        assertEquals("", KyeSharedPreference.getInstance().getApiToken());
    }

    @Test
    public void signInButtonFollowsBothFieldsTypedInEitherOrder() {
        Activity login = openLogin();
        EditText name = login.findViewById(R.id.et_user_name);
        ((EditText) login.findViewById(R.id.et_user_pass)).setText("Ky@1001");
        name.setText("KY1001");
        assertTrue(login.findViewById(R.id.btn_user_login).isEnabled());
        // Clearing either field disables the button again.
        name.setText("");
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        name.setText("KY1001");
        login.findViewById(R.id.btn_user_login).performClick();
        assertTrue(driver.follow(10_000) instanceof MainActivity);
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAnyCall() throws IOException {
        Activity login = openLogin();
        // Port 0 picks a free loopback port; any request the app sent would arrive here and be
        // counted.
        try (ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            AtomicInteger connections = countConnections(listener);
            // Points the app's API host at the listener for the rest of this test.
            System.setProperty("api.host", "127.0.0.1:" + listener.getLocalPort());

            // Blanks count as text for the button; the sign-in itself refuses them.
            type(login, "KY1001", "Ky@1001");
            assertTrue(login.findViewById(R.id.btn_user_login).isEnabled());
            ((EditText) login.findViewById(R.id.et_user_name)).setText("  ");
            login.findViewById(R.id.btn_user_login).performClick();
            // Gives any queued or asynchronous work 300 ms to run before the toast is read.
            AppDriver.runFor(300);
            assertEquals(login.getString(R.string.user_login_name_hint), AppDriver.lastToast());

            // The name is valid again; the password is blanks only.
            type(login, "KY1001", "   ");
            login.findViewById(R.id.btn_user_login).performClick();
            AppDriver.runFor(300);
            assertEquals(login.getString(R.string.user_login_pwd_hint), AppDriver.lastToast());

            // No connection reached the listener, so both refusals happened on the device.
            assertEquals(0, connections.get());
            assertNull(AppDriver.nextStarted());
        }
    }

    @Test
    public void storedValidTokenWelcomesBackAndOpensMain() {
        // Signed in without the login screen, so the launcher finds a valid stored token.
        signIn("KY1002", "Ky@1002");
        driver.launch(WelcomeActivity.class, null);
        assertTrue(driver.follow(10_000) instanceof MainActivity);
        assertEquals("Welcome back, 李娜", AppDriver.lastToast());
    }

    @Test
    public void tokenTheServerNoLongerKnowsClearsUserAndOpensLogin() throws Exception {
        signIn("KY1001", "Ky@1001");
        // The old server is stopped before its replacement starts.
        server.stop();
        server = AppDriver.startServer(); // a fresh server knows none of the earlier tokens

        driver.launch(WelcomeActivity.class, null);
        assertTrue(driver.follow(10_000) instanceof LoginActivity);
        // The stale token also clears the stored user.
        assertNull(AppContext.getInstance().getUserInfo());
        assertEquals("Your login has expired, please log in again", AppDriver.lastToast());
    }

    @Test
    public void mineTabShowsUserName() {
        signIn("KY1003", "Ky@1003");
        Activity main = openMain();
        AppDriver.click(main, R.id.nav_item_me);
        assertEquals("王强", AppDriver.text(main, R.id.tv_user_phone));
    }

    @Test
    public void noticeTabShowsEmptyState() {
        signIn("KY1001", "Ky@1001");
        Activity main = openMain();
        AppDriver.click(main, R.id.nav_item_notice);
        assertTrue(main.findViewById(R.id.error_layout).isShown());
        assertEquals("No data", AppDriver.text(main, R.id.kylibrary_empty_text));
    }

    @Test
    public void logOutFromMineDeletesTokenOnServerAndReturnsToLogin() {
        // The token is kept so its session can be checked on the server after sign-out.
        String token = signIn("KY1004", "Ky@1004");
        Activity main = openMain();
        AppDriver.click(main, R.id.nav_item_me);
        AppDriver.click(main, R.id.rl_login_out);
        // Tapping sign-out opens a confirmation; it is the latest alert dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(driver.follow(10_000) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        synchronized (server.store()) {
            // Sign-out ends the session on the server as well as on the device.
            assertEquals(Sessions.State.DELETED, server.store().sessions().state(token));
        }
        assertEquals("", KyeSharedPreference.getInstance().getApiToken());
        assertNull(AppContext.getInstance().getUserInfo());
    }

    // ------------------------------------------------------------------ helpers

    private Activity openLogin() {
        return driver.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private Activity openMain() {
        return driver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Sets both fields, then idles so work posted by the text changes runs before the caller
     * checks the button.
     */
    private static void type(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
        AppDriver.idle();
    }

    /**
     * Stores what account sign-in stores (the token and the user), with a token obtained through
     * the app's own open-API sign-in client.
     */
    private String signIn(String userCode, String password) {
        // The access token comes from the response's data; AppDriver.signIn stores it with the
        // user and returns it to the caller.
        return AppDriver.signIn(server, userCode, requestToken(userCode, password).data.getAccess_token());
    }

    /** cas.oauth.getToken through LoginOpenApiGetTokenModelImpl, as the login screen sends it. */
    @SuppressWarnings("unchecked")
    static BaseRespose<LoginResultToken> requestToken(String account, String password) {
        // A one-slot array, because the anonymous listener can only write to an effectively final
        // local.
        final Object[] reply = new Object[1];
        LoginOpenApiGetTokenModelImpl.newInstance().requestGetTokenForLoginByUserNameV2(account, password,
                new LoginOpenApiGetTokenModelImpl.OnLoginByUserNameAndPwdResultListener() {
                    @Override
                    public void requestTokenSuccess(BaseRespose<LoginResultToken> respose) {
                        reply[0] = respose;
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void loginError(String code, String msg) {
                        // An error is stored as a "code msg" String, which awaitReply turns into a
                        // failure.
                        reply[0] = code + " " + msg;
                    }
                });
        // awaitReply has already thrown on the String case, so only a response object reaches this
        // cast.
        return (BaseRespose<LoginResultToken>) awaitReply(reply);
    }

    /** Waits for what a client's listener leaves in reply[0]; an error ("code msg") fails. */
    static Object awaitReply(Object[] reply) {
        // Fails the test if no reply arrives within 10 seconds.
        assertTrue(AppDriver.runUntil(() -> reply[0] != null, 10_000));
        if (reply[0] instanceof String) {
            throw new AssertionError("call failed: " + reply[0]);
        }
        return reply[0];
    }

    /**
     * A background thread accepts and closes each connection and counts it. The loop ends when
     * accept throws after try-with-resources closes the socket.
     */
    private static AtomicInteger countConnections(ServerSocket listener) {
        AtomicInteger count = new AtomicInteger();
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    listener.accept().close();
                    count.incrementAndGet();
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // A daemon thread, so a blocked accept never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
        return count;
    }
}
