package com.dallato.vehicle.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the backend stand-in and points the
 * api.host setting at it, builds the activities the app starts, lets the main looper and the
 * network calls run, and reads what a screen shows.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static BackendServer startServer() throws Exception {
        System.setProperty("server.quiet", "true");
        BackendServer server = new BackendServer();
        server.start(0);
        System.setProperty("api.host", server.hostAndPort());
        return server;
    }

    /** Builds and shows an activity, as the system does when it is launched. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper, with time for background work, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits for the app to start its next screen and builds it; null when it starts none in time.
     */
    public Activity follow(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMillis);
        if (next[0] == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            Activity activity = launch(type, next[0]);
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every shown TextView (buttons and inputs included) on the screen, in order. */
    public static String visibleText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ends every activity this driver built, once what is posted to the main looper has run. */
    public void finishAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }
}
