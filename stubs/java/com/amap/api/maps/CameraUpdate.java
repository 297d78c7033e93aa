/*
 * Stand-in for the AMap SDK's CameraUpdate: a camera move (see CameraUpdateFactory), worked out
 * by AMap against the current camera and the map size.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final int LATLNG = 1, LATLNG_ZOOM = 2, BOUNDS = 3, BOUNDS_SIZE = 4;

    final int type;
    LatLng latLng;
    float zoom;
    LatLngBounds bounds;
    int padding, width, height;

    CameraUpdate(int type) {
        this.type = type;
    }
}
