/*
 * Stand-in for the Google Maps SDK's PolylineOptions: the fluent description of a Polyline
 * (points, width, geodesic, end caps).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    boolean geodesic;
    Cap startCap;
    Cap endCap;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        if (points != null)
            for (LatLng p : points)
                this.points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions startCap(Cap cap) {
        this.startCap = cap;
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        this.endCap = cap;
        return this;
    }
}
