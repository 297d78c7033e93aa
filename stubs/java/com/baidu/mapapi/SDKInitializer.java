/*
 * Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context (the map
 * stand-ins decode resource and asset icons with it) and the coordinate type the app works in.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context can not be null");
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType coordType) {
        if (coordType != null)
            sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
