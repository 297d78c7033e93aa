/*
 * Stand-in for the Google Maps SDK's Polyline: a line through points on the map, with optional
 * icon caps at its ends, as data of the map that added it.
 */
package com.google.android.gms.maps.model;

import com.dallato.stub.map.OverlayHost;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final OverlayHost<?> host;
    private List<LatLng> points;
    private final float width;
    private final Cap startCap;
    private final Cap endCap;
    private boolean removed;

    public Polyline(OverlayHost<?> host, PolylineOptions options) {
        this.host = host;
        points = new ArrayList<>(options.points);
        width = options.width;
        startCap = options.startCap;
        endCap = options.endCap;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        host.overlayChanged();
    }

    public float getWidth() {
        return width;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }
}
