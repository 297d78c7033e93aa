/*
 * Stand-in for the AMap SDK's BitmapDescriptor: an icon for markers and lines. Resource and asset
 * icons are decoded on first use with the map's context.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;
    private final String asset;

    BitmapDescriptor(Bitmap bitmap, int resId, String asset) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.asset = asset;
    }

    /** The icon's bitmap, decoded with the given context when it comes from a resource or asset. */
    public synchronized Bitmap getBitmap(Context context) {
        if (bitmap == null && context != null && (resId != 0 || asset != null)) {
            if (resId != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } else {
                try (InputStream in = context.getAssets().open(asset)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /** Frees the bitmap; an icon from a resource or asset is read again when next used. */
    public synchronized void recycle() {
        if (bitmap != null) {
            if (resId != 0 || asset != null)
                bitmap.recycle();
            bitmap = null;
        }
    }
}
