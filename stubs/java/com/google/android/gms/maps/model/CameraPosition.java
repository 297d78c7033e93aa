/*
 * Stand-in for the Google Maps SDK's CameraPosition: where the camera of a GoogleMap looks (the
 * map's centre).
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
