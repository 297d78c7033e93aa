/*
 * Robolectric tests of two input widgets on the screens that use them, each test with its own
 * backend server and its opened screens finished afterwards. The plate test presses keys by their
 * label on the charging keyboards. It checks which keyboard is shown, when digits are enabled,
 * that Next turns on at seven characters, how a full plate is overwritten and how deletes walk
 * back to the province field. The code test runs the resend count-down on the looper clock and
 * reads the code the server sent. It then fills the six boxes one by one, checking the
 * delete-moves-back rule and that sign-in starts only when the last box is filled.
 */
package com.dallato.vehicle.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.chartge.activity.ScanerPlateActivity;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginPhoneCodeActivity;
import com.dallato.vehicle.widget.plateno.PlateNumberInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.dallato.vehicle.host.AppDriver.idle;
import static com.dallato.vehicle.host.AppDriver.pressKey;
import static com.dallato.vehicle.host.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input widgets the jobs rest on, on the screens that use them: the plate fields with the
 * charging plate keyboards, and the SMS code boxes with the resend count-down.
 */
@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // No sign-in here: the code test goes through login itself.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // Screens are finished before the server stops, so their pending calls do not hit a closed
        // port.
        driver.finishAll();
        server.stop();
    }

    @Test
    public void plateFieldsFollowTheKeyboardsAndEnableNextAtSevenCharacters() {
        Activity a = driver.launch(ScanerPlateActivity.class, null);
        idle();
        PlateNumberInputView plate = a.findViewById(R.id.inputview_plate);
        View provinces = a.findViewById(R.id.KeyProvinceLinearLayout);
        View letters = a.findViewById(R.id.key_number);
        View next = a.findViewById(R.id.tv_next);

        pressKey(provinces, "粤");
        // the field after the province takes a letter: the letter keyboard, digits off
        assertEquals(View.GONE, provinces.getVisibility());
        assertEquals(View.VISIBLE, letters.getVisibility());
        // Right after the province the next field wants a letter, so digit keys stay disabled
        // until one is typed.
        assertFalse(withText(letters, "1").isEnabled());
        pressKey(letters, "B");
        assertTrue(withText(letters, "1").isEnabled());
        for (String k : new String[]{"1", "2", "3", "4"}) {
            pressKey(letters, k);
        }
        assertEquals("粤B1234", plate.getNumber());
        // Six characters (粤, B, 1, 2, 3, 4) are not enough; the fifth digit at 488 makes seven and
        // enables Next.
        assertFalse(next.isEnabled());
        pressKey(letters, "5");
        assertEquals("粤B12345", plate.getNumber());
        assertTrue(next.isEnabled());
        pressKey(letters, "D"); // the round eighth field of a new-energy plate
        assertEquals("粤B12345D", plate.getNumber());
        // 粤B12345D fills all eight fields, so 6 replaces D and gives 粤B123456.
        pressKey(letters, "6"); // all fields full: the last one is overwritten
        assertEquals("粤B123456", plate.getNumber());

        pressKey(letters, "⌫");
        pressKey(letters, "⌫");
        // Two deletes take the eight characters down to six, under the seven that Next needs.
        assertEquals("粤B1234", plate.getNumber());
        assertFalse(next.isEnabled());
        // Six more deletes clear the six characters left, leaving the province field selected.
        for (int i = 0; i < 6; i++) {
            pressKey(letters, "⌫");
        }
        assertEquals("", plate.getNumber());
        // back at the province field: the province keyboard again
        assertEquals(View.VISIBLE, provinces.getVisibility());
        assertEquals(View.GONE, letters.getVisibility());
    }

    @Test
    public void codeScreenWaitsBeforeResendingAndSignsInOnceEveryBoxIsFilled() {
        String phone = "13800138000";
        Activity a = driver.launch(LoginPhoneCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginPhoneCodeActivity.class).putExtra("phone", phone));
        idle();
        TextView resend = a.findViewById(R.id.btn_login_byphone);
        assertFalse(resend.isEnabled());
        // The wait starts as soon as the screen opens, shown with 60 seconds.
        assertEquals(a.getString(R.string.count_down_seconds, 60), resend.getText().toString());

        // a tap during the wait asks for no code
        resend.performClick();
        // Half a second lets any request a tap would have sent reach the server before checking
        // that no code was stored.
        AppDriver.runFor(500);
        assertNull(server.smsCode(phone));

        // Moves the main looper clock past the whole 60-second count-down without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(a.getString(R.string.count_down_resend), resend.getText().toString());
        resend.performClick();
        assertTrue(AppDriver.runUntil(() -> server.smsCode(phone) != null, 10_000));
        // A code that has just been sent starts the wait again.
        assertFalse(resend.isEnabled());
        String code = server.smsCode(phone);

        // five boxes send nothing; delete on an empty box clears the one before
        ViewGroup boxes = a.findViewById(R.id.vf_etcode);
        for (int i = 0; i < 5; i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        EditText sixth = (EditText) boxes.getChildAt(5);
        assertTrue(sixth.hasFocus());
        // An input-connection delete on the empty sixth box acts as a soft-keyboard backspace,
        // which a plain setText cannot reproduce.
        sixth.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("", ((EditText) boxes.getChildAt(4)).getText().toString());
        assertTrue(boxes.getChildAt(4).hasFocus());
        AppDriver.runFor(300);
        // With only five boxes filled, nothing may have been started.
        assertNull(shadowOf(a).peekNextStartedActivity());

        ((EditText) boxes.getChildAt(4)).setText(code.substring(4, 5));
        sixth.setText(code.substring(5));
        // Filling the sixth box triggers sign-in, which must land on MainActivity within ten
        // seconds.
        Activity main = driver.follow(10_000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }
}
