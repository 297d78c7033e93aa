/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: icons from a drawable resource, an
 * asset file or a view (the view is measured, laid out and drawn into a bitmap at once).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.dallato.stub.map.IconBitmap;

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
        return new BitmapDescriptor(IconBitmap.drawView(view));
    }
}
