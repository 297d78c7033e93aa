/*
 * Stand-in for the Baidu map SDK's Projection: turns map points into screen pixels and back for
 * the current status (spherical Mercator, 256-pixel tiles, map centre at the view centre).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.dallato.stub.map.Mercator;

public final class Projection {

    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null)
            return null;
        Mercator m = mercator();
        return new Point((int) Math.round(m.screenX(latLng.longitude)),
                (int) Math.round(m.screenY(latLng.latitude)));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null)
            return null;
        Mercator m = mercator();
        return new LatLng(m.latitudeAt(point.y), m.longitudeAt(point.x));
    }

    /** Metres covered by one pixel at the centre of the map. */
    double metersPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
    }

    private Mercator mercator() {
        return new Mercator(status.target.latitude, status.target.longitude, status.zoom, width, height);
    }
}
