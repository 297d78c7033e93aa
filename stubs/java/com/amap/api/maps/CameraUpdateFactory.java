/*
 * Stand-in for the AMap SDK's CameraUpdateFactory: builds the camera moves the app asks for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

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

    /** Fits the bounds into a width x height area, padding pixels from each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.BOUNDS_SIZE);
        u.bounds = bounds;
        u.width = width;
        u.height = height;
        u.padding = padding;
        return u;
    }
}
