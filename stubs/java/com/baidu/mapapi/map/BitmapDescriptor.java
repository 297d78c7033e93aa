/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for markers, lines and info windows.
 * Resource and asset icons are decoded on first use with the SDK's application context.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

import java.io.InputStream;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;
    private final String asset;

    BitmapDescriptor(Bitmap bitmap) {
        this(bitmap, 0, null);
    }

    BitmapDescriptor(int resId) {
        this(null, resId, null);
    }

    BitmapDescriptor(String asset) {
        this(null, 0, asset);
    }

    private BitmapDescriptor(Bitmap bitmap, int resId, String asset) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.asset = asset;
    }

    /** The icon's bitmap, or null when its resource or asset can not be read. */
    public synchronized Bitmap getBitmap() {
        if (bitmap == null && (resId != 0 || asset != null)) {
            Context context = SDKInitializer.getContext() != null ? SDKInitializer.getContext() : MapView.sAppContext;
            if (context == null)
                return null;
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
