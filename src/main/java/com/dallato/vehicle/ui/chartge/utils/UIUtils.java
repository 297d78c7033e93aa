package com.dallato.vehicle.ui.chartge.utils;

import android.content.Context;

/**
 * Screen unit conversions for the charging screens.
 */
public class UIUtils {

    /**
     * Converts dp to pixels with the screen's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
