package com.dallato.kylibrary.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within {@link #MIN_CLICK_DELAY_TIME} ms of the last
 * one it passed on, so a double tap does not start the same action twice.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        if (lastClickTime == 0 || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
