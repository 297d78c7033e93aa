/*
 * Stand-in for the AMap SDK's CameraPosition: where the camera of an AMap looks (the map's
 * centre), as its camera change listener is told.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
