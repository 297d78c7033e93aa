/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: icons from a drawable resource, an
 * asset file or a view (the view is measured, laid out and drawn into a bitmap at once).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(assetName);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null)
            return null;
        return new BitmapDescriptor(drawView(view));
    }

    static Bitmap drawView(View view) {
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
