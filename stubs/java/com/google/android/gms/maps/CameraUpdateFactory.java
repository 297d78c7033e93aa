/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory: builds the camera moves the app asks
 * for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.LATLNG);
        u.latLng = latLng;
        return u;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.LATLNG_ZOOM);
        u.latLng = latLng;
        u.zoom = zoom;
        return u;
    }

    /** Fits the bounds into the map, padding pixels from each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.BOUNDS);
        u.bounds = bounds;
        u.padding = padding;
        return u;
    }
}
