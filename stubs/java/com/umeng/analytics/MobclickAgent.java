/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): only the members the app calls.
 * Analytics is an outside service; events are written to the log while UMConfigure logging is on, and
 * nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** How page views are collected. */
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        if (mode != null) {
            pageMode = mode;
        }
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "page collection mode " + pageMode);
        }
    }

    /** Records a counted event with its attributes. */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "event " + eventId + " " + attributes);
        }
    }
}
