package com.dallato.kylibrary.widget.scrollayout;

import android.content.Context;

/**
 * Size conversion for the scroll layout's offsets.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
