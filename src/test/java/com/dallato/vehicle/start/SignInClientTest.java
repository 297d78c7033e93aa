package com.dallato.vehicle.start;

import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.launcher.model.InitModelImpl;
import com.dallato.vehicle.ui.user.login.bean.LoginResultToken;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's sign-in and token-check clients (the open-API cas.oauth.getToken of the login screen,
 * the older checkToken of the launcher) against the stand-in: what each answers and which code
 * the app's presenters read.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInClientTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        KyeSharedPreference.getInstance().setApiToken("");
    }

    @Test
    public void signInTokenPassesTokenCheckUntilReplacedAndRefusalCarriesLoginFailedCode() {
        BaseRespose<LoginResultToken> good = StartTest.requestToken("KY1001", "Ky@1001");
        assertEquals("0", good.code);
        KyeSharedPreference.getInstance().setApiToken(good.data.getAccess_token());
        BaseRespose check = checkToken();
        assertEquals("0", check.code);
        assertTrue(check.success());

        // A wrong password is refused with the code the presenters turn into "wrong user name or
        // password", and issues no token.
        BaseRespose<LoginResultToken> wrong = StartTest.requestToken("KY1001", "ky@1001");
        assertEquals("14878", wrong.code);
        assertNull(wrong.data);

        // Signing the same user in again ends the first token: the launcher's check now refuses it.
        StartTest.requestToken("KY1001", "Ky@1001");
        check = checkToken();
        assertEquals("10404", check.code);
        assertFalse(check.success());
    }

    /** /auth/user/app/checkToken with the stored token, through the launcher's model. */
    private static BaseRespose checkToken() {
        final Object[] reply = new Object[1];
        InitModelImpl.newInstance().checkToken(new InitModelImpl.LoginModelListener() {
            @Override
            public void loginRequestSuccess(BaseRespose baseRespose) {
                reply[0] = baseRespose;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void loginError(String code, String msg) {
                reply[0] = code + " " + msg;
            }
        });
        return (BaseRespose) StartTest.awaitReply(reply);
    }
}
