/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: an icon for markers and line caps. A
 * resource icon is decoded on first use with the map's context.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's bitmap, decoded with the given context when it comes from a resource. */
    public synchronized Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0 && context != null)
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap;
    }
}
