/*
 * Stand-in for the AMap SDK's BitmapDescriptor: an icon for markers and lines. Resource and asset
 * icons are decoded on first use with the map's context.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.dallato.stub.map.IconBitmap;

public final class BitmapDescriptor {

    private final IconBitmap icon;

    BitmapDescriptor(Bitmap bitmap, int resId, String asset) {
        icon = new IconBitmap(bitmap, resId, asset);
    }

    /** The icon's bitmap, decoded with the given context when it comes from a resource or asset. */
    public Bitmap getBitmap(Context context) {
        return icon.get(context);
    }

    /** Frees the bitmap; an icon from a resource or asset is read again when next used. */
    public void recycle() {
        icon.recycle();
    }
}
