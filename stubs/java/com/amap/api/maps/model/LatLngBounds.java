/*
 * Stand-in for the AMap SDK's LatLngBounds: the smallest lat/lng rectangle holding the included
 * points.
 */
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double north = -Double.MAX_VALUE, south = Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE, west = Double.MAX_VALUE;
        private boolean any;

        public Builder include(LatLng point) {
            if (point != null) {
                synchronized (this) {
                    north = Math.max(north, point.latitude);
                    south = Math.min(south, point.latitude);
                    east = Math.max(east, point.longitude);
                    west = Math.min(west, point.longitude);
                    any = true;
                }
            }
            return this;
        }

        /** Bounds from no point have no corners; moving the camera to them does nothing. */
        public synchronized LatLngBounds build() {
            if (!any)
                return new LatLngBounds(null, null);
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
