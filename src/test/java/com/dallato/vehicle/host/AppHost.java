package com.dallato.vehicle.host;

import android.app.Activity;
import android.widget.EditText;

import com.dallato.vehicle.R;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.launcher.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host: starts the backend stand-in, launches the app from its launcher under
 * Robolectric and prints each screen it reaches with its visible text. With a user code and a
 * password as arguments, it types them into the login screen and taps the login button, as a
 * person would.
 */
public final class AppHost {

    public static void main(String[] args) {
        if (args.length >= 2) {
            System.setProperty("host.user", args[0]);
            System.setProperty("host.password", args[1]);
        }
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's Android environment. */
    @RunWith(RobolectricTestRunner.class)
    public static final class Session {

        @Test
        public void run() throws Exception {
            BackendServer server = AppDriver.startServer();
            System.out.println("Backend stand-in on http://" + server.hostAndPort());
            AppDriver driver = new AppDriver();
            Activity screen = driver.launch(WelcomeActivity.class, null);
            show(screen);
            screen = driver.follow(10_000);
            String user = System.getProperty("host.user");
            if (screen != null && user != null && screen.findViewById(R.id.et_user_name) != null) {
                show(screen);
                ((EditText) screen.findViewById(R.id.et_user_name)).setText(user);
                ((EditText) screen.findViewById(R.id.et_user_pass)).setText(System.getProperty("host.password"));
                screen.findViewById(R.id.btn_user_login).performClick();
                Activity next = driver.follow(10_000);
                screen = next == null ? screen : next;
            }
            if (screen != null) {
                show(screen);
            }
            if (AppDriver.lastToast() != null) {
                System.out.println("Last toast: " + AppDriver.lastToast());
            }
            driver.finishAll();
            server.stop();
        }

        private static void show(Activity screen) {
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.println(AppDriver.visibleText(screen));
        }
    }
}
