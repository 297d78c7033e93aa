/*
 * Stand-in for the Baidu map SDK's PolylineOptions: the fluent description of a Polyline (points,
 * width, dotted style, texture list).
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int width = 5;
    private boolean dottedLine;
    private Bundle extraInfo;
    private List<BitmapDescriptor> textures;
    private List<Integer> textureIndex;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2)
            throw new IllegalArgumentException("points count can not less than 2");
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        if (width > 0)
            this.width = width;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
        this.textures = textures;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null)
            throw new IllegalStateException("when you add polyline, you must at least supply 2 points");
        Polyline line = new Polyline();
        line.points = points;
        line.width = width;
        line.dottedLine = dottedLine;
        line.extraInfo = extraInfo;
        // The list set by textureIndex is kept but never copied to the Polyline here, so this
        // stub's lines get textures without the per-segment index the SDK's polylines use.
        line.textures = textures;
        return line;
    }
}
