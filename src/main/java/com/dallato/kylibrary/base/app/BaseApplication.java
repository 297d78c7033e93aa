package com.dallato.kylibrary.base.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallato.vehicle.lib.localization.LanguageUtil;

/**
 * Base application: keeps the process-wide context and a main-thread handler, shows toasts from
 * any thread, and applies the language the user picked on the Mine tab.
 */
public class BaseApplication extends Application {

    /**
     * The preference file and key the language choice is written to (see MineFragment). An empty
     * value means "follow the system".
     */
    public static final String PREF_LANGUAGE = "language";

    private static BaseApplication instance;
    private static Handler sHandler;
    private static Toast sToast;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(base, getStoredLanguage(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getHandler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system change (such as the system locale) resets the resources; the stored choice wins
        // again unless it is "follow the system".
        String language = getStoredLanguage(this);
        if (!TextUtils.isEmpty(language)) {
            LanguageUtil.applyLanguage(this, language);
        }
    }

    /**
     * The language code stored by the language picker, or "" when none was chosen.
     */
    protected static String getStoredLanguage(Context context) {
        if (context == null) {
            return "";
        }
        String language = context.getSharedPreferences(PREF_LANGUAGE, Context.MODE_PRIVATE)
                .getString(PREF_LANGUAGE, "");
        return language == null ? "" : language;
    }

    /**
     * The application context. Null until the application's onCreate has run.
     */
    public static Context context() {
        return instance;
    }

    /**
     * A handler on the main looper.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void showToast(int message) {
        Context context = context();
        if (context == null) {
            return;
        }
        showToast(context.getString(message));
    }

    /**
     * Shows a short toast. It may be called from any thread: off the main thread the toast is
     * posted to the main looper. A new toast replaces the one still on screen.
     */
    public static void showToast(final String message) {
        if (context() == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(message);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(message);
                }
            });
        }
    }

    private static void showToastNow(String message) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
