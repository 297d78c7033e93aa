/*
 * Part of the map stand-ins (AMap, Baidu and Google maps; no SDK class of its own): the spherical
 * Mercator projection their plain map views draw with. At zoom z the world is 256 * 2^z pixels
 * wide (256-pixel tiles), and the camera target sits at the centre of a width x height view.
 */
package com.dallato.stub.map;

public final class Mercator {

    private final double targetX, targetY;
    private final double scale;
    private final double halfWidth, halfHeight;

    public Mercator(double targetLat, double targetLng, float zoom, int width, int height) {
        targetX = worldX(targetLng);
        targetY = worldY(targetLat);
        scale = 256 * Math.pow(2, zoom);
        halfWidth = width / 2.0;
        halfHeight = height / 2.0;
    }

    /** Screen x of a longitude. */
    public double screenX(double lng) {
        return (worldX(lng) - targetX) * scale + halfWidth;
    }

    /** Screen y of a latitude. */
    public double screenY(double lat) {
        return (worldY(lat) - targetY) * scale + halfHeight;
    }

    /** The longitude at screen x. */
    public double longitudeAt(double x) {
        double wx = targetX + (x - halfWidth) / scale;
        return wx * 360 - 180;
    }

    /** The latitude at screen y. */
    public double latitudeAt(double y) {
        double wy = targetY + (y - halfHeight) / scale;
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
    }

    /** The largest zoom (up to maxZoom for a single point) at which the rectangle fits into width x height pixels. */
    public static float fitZoom(double north, double east, double south, double west, int width, int height,
                                float maxZoom) {
        double dx = Math.abs(worldX(east) - worldX(west)) * 256;
        double dy = Math.abs(worldY(south) - worldY(north)) * 256;
        double zx = dx == 0 ? maxZoom : Math.log(width / dx) / Math.log(2);
        double zy = dy == 0 ? maxZoom : Math.log(height / dy) / Math.log(2);
        return (float) Math.min(zx, zy);
    }

    /** 0..1 across the world, west to east. */
    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    /** 0..1 down the world, north to south (latitudes clamped to +-85). */
    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
