/*
 * Stand-in for the AMap SDK's BitmapDescriptorFactory: icons from a drawable resource, an asset
 * file or a view (measured, laid out and drawn into a bitmap at once).
 */
package com.amap.api.maps.model;

import android.view.View;

import com.dallato.stub.map.IconBitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(null, 0, assetName);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null)
            return null;
        return new BitmapDescriptor(IconBitmap.drawView(view), 0, null);
    }
}
