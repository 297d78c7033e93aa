package com.dallato.kyupdate.core.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Global state of the version checker: the application it runs in. Logging ({@code ALog}) is on
 * when that application is a debuggable build.
 */
public class AllenChecker {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isDebug() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
