package com.dallato.vehicle.user;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.server.Sessions;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginPhoneCodeActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: sign-in with a mobile number and the SMS code the server sent to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void mobileAndSmsCodeSignIn() {
        Activity login = phoneMode();
        EditText phone = login.findViewById(R.id.et_user_phone);
        phone.setText("1380013800");
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        phone.setText("13800138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        login.findViewById(R.id.btn_user_login).performClick();

        Activity codeScreen = driver.follow(10_000);
        assertTrue(codeScreen instanceof LoginPhoneCodeActivity);
        assertTrue(AppDriver.visibleText(codeScreen).contains("138 0013 8000"));
        String code = server.smsCode("13800138000");
        assertNotNull(code);

        typeCode(codeScreen, code.equals("000000") ? "111111" : "000000");
        AppDriver.runUntil(() -> AppDriver.lastToast() != null, 10_000);
        assertEquals("the verification code is wrong or has expired", AppDriver.lastToast());
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        typeCode(codeScreen, code);
        assertTrue(driver.follow(10_000) instanceof MainActivity);
        UserInfo user = AppContext.getInstance().getUserInfo();
        assertEquals("10001", user.getId());
        assertEquals("KY1001", user.getUserCode());
        synchronized (server.store()) {
            assertEquals(Sessions.State.LIVE, server.store().sessions().state(KyeSharedPreference.getInstance().getApiToken()));
        }
        assertNull("the code is used up", server.smsCode("13800138000"));
    }

    @Test
    public void unknownMobileIsRefusedAndResendWaitsForTheCountdown() {
        Activity login = phoneMode();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText("13911112222");
        login.findViewById(R.id.btn_user_login).performClick();
        AppDriver.runUntil(() -> AppDriver.lastToast() != null, 10_000);
        assertEquals("this mobile number is not registered", AppDriver.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_user_phone)).setText("13900139000");
        AppDriver.runUntil(() -> true, 0);
        login.findViewById(R.id.btn_user_login).performClick();
        Activity codeScreen = driver.follow(10_000);
        String first = server.smsCode("13900139000");
        assertFalse("resend waits for the countdown", codeScreen.findViewById(R.id.btn_login_byphone).isEnabled());

        shadowOf(codeScreen.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeScreen.findViewById(R.id.btn_login_byphone).isEnabled());
        codeScreen.findViewById(R.id.btn_login_byphone).performClick();
        AppDriver.runUntil(() -> !first.equals(server.smsCode("13900139000")), 10_000);
        assertNotEquals(first, server.smsCode("13900139000"));
        assertFalse(codeScreen.findViewById(R.id.btn_login_byphone).isEnabled());
    }

    private Activity phoneMode() {
        Activity login = driver.launch(LoginActivity.class, null);
        login.findViewById(R.id.btn_login_byphone).performClick();
        AppDriver.runUntil(() -> true, 0);
        return login;
    }

    private static void typeCode(Activity screen, String code) {
        ViewGroup boxes = screen.findViewById(R.id.vf_etcode);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
