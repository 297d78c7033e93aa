/*
 * Part of the map stand-ins (AMap, Baidu and Google maps; no SDK class of its own): the bitmap
 * behind an SDK's BitmapDescriptor. A bitmap given at once is kept; a drawable resource or an
 * asset file is decoded on first use with the context the caller has at hand.
 */
package com.dallato.stub.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.InputStream;

public final class IconBitmap {

    private Bitmap bitmap;
    private final int resId;
    private final String asset;

    /** One of bitmap, resId (non-zero) or asset. */
    public IconBitmap(Bitmap bitmap, int resId, String asset) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.asset = asset;
    }

    /** The bitmap, decoded with the given context when it comes from a resource or asset (null if unreadable). */
    public synchronized Bitmap get(Context context) {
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

    /** Frees the bitmap; one from a resource or asset is read again when next used. */
    public synchronized void recycle() {
        if (bitmap != null) {
            if (resId != 0 || asset != null)
                bitmap.recycle();
            bitmap = null;
        }
    }

    /** The view measured (unbounded), laid out and drawn into a new bitmap. */
    public static Bitmap drawView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
