/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly:crashreport), an outside service. The
 * served SDK reports to its own servers as soon as it starts, which no run here may call; this one
 * keeps the part the app relies on: crashes are logged before the previous handler gets them.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    /** Installs a handler that logs each uncaught crash, then hands it on to the previous handler. */
    public static void initCrashReport(Context context, final String appId, boolean isDebug) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "crash in " + thread.getName() + " (app " + appId + ")", error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        if (isDebug) {
            Log.d(TAG, "crash reports are logged for app " + appId);
        }
    }
}
