/*
 * Stand-in for the Google Maps SDK's CustomCap: a polyline end drawn as an icon, scaled so that
 * refWidth matches the line width.
 */
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {

    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        if (bitmapDescriptor == null)
            throw new NullPointerException("bitmapDescriptor must not be null");
        if (refWidth <= 0)
            throw new IllegalArgumentException("refWidth must be positive");
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
