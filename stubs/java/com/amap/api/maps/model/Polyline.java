/*
 * Stand-in for the AMap SDK's Polyline: a line through points on the map, as data of the map that
 * added it.
 */
package com.amap.api.maps.model;

import com.dallato.stub.map.OverlayHost;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final OverlayHost<?> host;
    private List<LatLng> points;
    private final float width;
    private final boolean dottedLine;
    private final List<BitmapDescriptor> textures;
    private boolean removed;

    public Polyline(OverlayHost<?> host, PolylineOptions options) {
        this.host = host;
        points = new ArrayList<>(options.points);
        width = options.width;
        dottedLine = options.dottedLine;
        textures = options.textures;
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

    public boolean isDottedLine() {
        return dottedLine;
    }

    /** The first texture, which gives the stand-in's line its colour. */
    public BitmapDescriptor getTexture() {
        return textures == null || textures.isEmpty() ? null : textures.get(0);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }
}
