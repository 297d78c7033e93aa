/*
 * Stand-in for the AMap SDK's PolylineOptions: the fluent description of a Polyline (points,
 * width, dotted style, textures).
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    boolean dottedLine;
    List<BitmapDescriptor> textures;
    List<Integer> textureIndex;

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

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        this.textures = textures;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> textureIndex) {
        // This list is never read: the stub colours the whole line by its first texture, while
        // AMap textures each segment by this index.
        this.textureIndex = textureIndex;
        return this;
    }
}
