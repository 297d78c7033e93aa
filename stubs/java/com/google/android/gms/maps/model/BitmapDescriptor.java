/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: an icon for markers and line caps. A
 * resource icon is decoded on first use with the map's context.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.dallato.stub.map.IconBitmap;

public final class BitmapDescriptor {

    private final IconBitmap icon;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        icon = new IconBitmap(bitmap, resId, null);
    }

    /** The icon's bitmap, decoded with the given context when it comes from a resource. */
    public Bitmap getBitmap(Context context) {
        return icon.get(context);
    }
}
