/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status (see
 * MapStatusUpdateFactory), worked out against the current status and the map's size.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.stub.map.Mercator;

public final class MapStatusUpdate {

    static final int LATLNG = 1, LATLNG_ZOOM = 2, BOUNDS = 3, ZOOM_BY = 4, STATUS = 5;

    final int type;
    LatLng latLng;
    float zoom;
    LatLngBounds bounds;
    MapStatus status;

    MapStatusUpdate(int type) {
        this.type = type;
    }

    /** The status after this change, given the current one and the map size in pixels. */
    MapStatus resolve(MapStatus current, int width, int height) {
        LatLng target = current.target;
        float z = current.zoom;
        switch (type) {
            case LATLNG:
                if (latLng != null) target = latLng;
                break;
            case LATLNG_ZOOM:
                if (latLng != null) target = latLng;
                z = zoom;
                break;
            case BOUNDS:
                if (bounds != null && bounds.getCenter() != null) {
                    target = bounds.getCenter();
                    z = Mercator.fitZoom(bounds.northeast.latitude, bounds.northeast.longitude,
                            bounds.southwest.latitude, bounds.southwest.longitude, width, height,
                            BaiduMap.MAX_ZOOM);
                }
                break;
            case ZOOM_BY:
                z = current.zoom + zoom;
                break;
            case STATUS:
                if (status != null) {
                    if (status.target != null) target = status.target;
                    if (!Float.isNaN(status.zoom)) z = status.zoom;
                }
                break;
        }
        z = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, z));
        return new MapStatus(target, z, new android.graphics.Point(width / 2, height / 2));
    }
}
