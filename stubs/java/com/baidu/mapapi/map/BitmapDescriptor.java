/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for markers, lines and info windows.
 * Resource and asset icons are decoded on first use with the SDK's application context.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.dallato.stub.map.IconBitmap;

public final class BitmapDescriptor {

    private final IconBitmap icon;

    BitmapDescriptor(Bitmap bitmap) {
        icon = new IconBitmap(bitmap, 0, null);
    }

    BitmapDescriptor(int resId) {
        icon = new IconBitmap(null, resId, null);
    }

    BitmapDescriptor(String asset) {
        icon = new IconBitmap(null, 0, asset);
    }

    /** The icon's bitmap, or null when its resource or asset can not be read. */
    public Bitmap getBitmap() {
        return icon.get(SDKInitializer.getContext() != null ? SDKInitializer.getContext() : MapView.sAppContext);
    }

    /** Frees the bitmap; an icon from a resource or asset is read again when next used. */
    public void recycle() {
        icon.recycle();
    }
}
