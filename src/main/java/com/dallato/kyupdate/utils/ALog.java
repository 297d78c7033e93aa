/*
 * Writes an error-level log under the tag "Allen Checker", only when AllenChecker reports debug
 * mode and the message is non-empty.
 */
package com.dallato.kyupdate.utils;

import android.util.Log;

import com.dallato.kyupdate.core.service.AllenChecker;

public  class ALog {
    public static void e(String msg) {
        if (AllenChecker.isDebug() && msg != null && !msg.isEmpty()) {
            Log.e("Allen Checker",msg);
        }
    }
}
