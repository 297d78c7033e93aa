package com.dallato.vehicle.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the backend stand-in and points the
 * api.host setting at it, builds the activities the app starts, lets the main looper and the
 * network calls run, and reads what a screen shows. Its static steps are the ones the tests share:
 * signing in as the app stores it, tapping, picking from the time wheels, reading dialogs.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * A driver for one run of the app. The app's click guards live in statics (ButterKnife's
     * debounce, set again by a runnable on the main looper, and TDevice's last click); they start
     * cleared, as in a fresh process, whatever a test before left pending.
     */
    public AppDriver() {
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            Field lastClick = TDevice.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static BackendServer startServer() throws Exception {
        System.setProperty("server.quiet", "true");
        BackendServer server = new BackendServer();
        server.start(0);
        System.setProperty("api.host", server.hostAndPort());
        return server;
    }

    /** Does what sign-in stores, with an open-API token the stand-in issues the seeded user; the token. */
    public static String signIn(BackendServer server, String account) {
        String token;
        synchronized (server.store()) {
            token = server.store().sessions().issue(server.store().userByAccount(account), "oauth", null, "YOUR_APP_ID", null).token;
        }
        return signIn(server, account, token);
    }

    /** Does what sign-in stores: the token, and the seeded user's info as the login screen keeps it. */
    public static String signIn(BackendServer server, String account, String token) {
        UserInfo user = new UserInfo();
        synchronized (server.store()) {
            JSONObject u = server.store().userByAccount(account);
            user.setId(u.getString("id"));
            user.setUserCode(u.getString("userCode"));
            user.setUserName(u.getString("userName"));
            user.setMobile(u.getString("phone"));
            user.setOpenuId(u.getString("employeeId"));
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        AppContext.getInstance().setUserInfo(user);
        return token;
    }

    /** Ends the token on the server (as signing out elsewhere does); the app still holds it. */
    public static void endToken(BackendServer server, String token) {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
    }

    /** Builds and shows an activity, as the system does when it is launched. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Builds the activity an intent names and lets the main looper run. */
    public Activity open(Intent intent) {
        try {
            Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page in SimpleBackActivity, as UIHelper.showSimpleBack opens it. */
    public Activity page(SimpleBackPage page) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue()));
    }

    /** Runs the main looper, with time for background work, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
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

    /** Runs the main looper and background work for a while. */
    public static void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the app to start its next screen and builds it; null when it starts none in time.
     */
    public Activity follow(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null, timeoutMillis);
        return next[0] == null ? null : open(next[0]);
    }

    /** The next activity intent the app started (and has not been read), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Hands the result of a screen started for one back to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        runUntil(finished::isFinishing, 5_000);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps the view, then lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the key showing the text on one of the app's keyboards, which ignore taps closer than 200 ms. */
    public static void pressKey(View keyboard, String text) {
        runFor(210);
        click(withText(keyboard, text));
    }

    /** A finger on the view from one point to another (a tap when they are the same). */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        runFor(300);
    }

    /** Lays the view out on a tall phone screen, so that lists build their rows. */
    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    /**
     * Turns the wheels of the time picker the screen shows (year, month, day, hour, minute, as many
     * as it has) to the time, and taps its OK. The picker is taken to open in this year.
     */
    public static void pickTime(Activity screen, long time) {
        idle();
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(time);
        TimePickerDialog picker = (TimePickerDialog) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TimePickerDialog && ((TimePickerDialog) f).getDialog() != null
                        && ((TimePickerDialog) f).getDialog().isShowing()).findFirst().get();
        View root = picker.getDialog().getWindow().getDecorView();
        List<WheelView> wheels = views(root, WheelView.class);
        int[] items = {wheels.get(0).getCurrentItem() + to.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR),
                to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH) - 1, to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE)};
        int first = wheels.size() == 4 ? 1 : 0; // a month-day-hour-minute picker has no year wheel
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setCurrentItem(items[first + i]);
        }
        click(withText(root, screen.getString(android.R.string.ok)));
    }

    /** The view and every view inside it of the type, in the order drawn. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first TextView in the view that shows exactly the text, or null. */
    public static TextView withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** The text of the TextView with the id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of every shown TextView (buttons and inputs included) on the screen, in order. */
    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView in the view, a line each. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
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

    /** Asserts the screen shows each of the texts. */
    public static void assertShows(Activity screen, String... texts) {
        String shown = visibleText(screen);
        for (String s : texts) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    /** The latest dialog while it shows, else null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Allows location and puts the device's GPS fix at the WGS-84 point. */
    public static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    /** Writes a small PNG picture to the file (a photo a user picks or the camera takes). */
    public static File png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Ends every activity this driver built, once what is posted to the main looper has run. */
    public void finishAll() {
        idle();
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }
}
