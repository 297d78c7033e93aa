/*
 * Stand-in for the Baidu map SDK's Projection: turns map points into screen pixels and back for
 * the current status (spherical Mercator, 256-pixel tiles, map centre at the view centre).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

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
        double scale = 256 * Math.pow(2, status.zoom);
        double x = (worldX(latLng.longitude) - worldX(status.target.longitude)) * scale + width / 2.0;
        double y = (worldY(latLng.latitude) - worldY(status.target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null)
            return null;
        double scale = 256 * Math.pow(2, status.zoom);
        double wx = worldX(status.target.longitude) + (point.x - width / 2.0) / scale;
        double wy = worldY(status.target.latitude) + (point.y - height / 2.0) / scale;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    /** Metres covered by one pixel at the centre of the map. */
    double metersPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
    }

    static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** The largest zoom at which the rectangle fits into width x height pixels. */
    static float fitZoom(double north, double east, double south, double west, int width, int height) {
        double dx = Math.abs(worldX(east) - worldX(west)) * 256;
        double dy = Math.abs(worldY(south) - worldY(north)) * 256;
        double zx = dx == 0 ? BaiduMap.MAX_ZOOM : Math.log(width / dx) / Math.log(2);
        double zy = dy == 0 ? BaiduMap.MAX_ZOOM : Math.log(height / dy) / Math.log(2);
        return (float) Math.min(zx, zy);
    }
}
