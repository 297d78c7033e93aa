/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds the status changes the app
 * asks for (move, move and zoom, fit bounds, zoom by, whole status).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.LATLNG);
        u.latLng = latLng;
        return u;
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.LATLNG_ZOOM);
        u.latLng = latLng;
        u.zoom = zoom;
        return u;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.BOUNDS);
        u.bounds = bounds;
        return u;
    }

    public static MapStatusUpdate zoomBy(float amount) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.ZOOM_BY);
        u.zoom = amount;
        return u;
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.STATUS);
        u.status = status;
        return u;
    }
}
