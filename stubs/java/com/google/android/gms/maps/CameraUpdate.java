/*
 * Stand-in for the Google Maps SDK's CameraUpdate: a camera move (see CameraUpdateFactory), worked
 * out by GoogleMap against the current camera and the map size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final int LATLNG = 1, LATLNG_ZOOM = 2, BOUNDS = 3;

    final int type;
    LatLng latLng;
    float zoom;
    LatLngBounds bounds;
    int padding;

    CameraUpdate(int type) {
        this.type = type;
    }
}
