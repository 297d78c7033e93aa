/*
 * Stand-in for the Baidu map SDK's Polyline: a line through points, as data on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points = new ArrayList<>();
    int width = 5;
    boolean dottedLine;
    List<BitmapDescriptor> textures;

    public void setPoints(List<LatLng> points) {
        if (points == null || points.size() < 2)
            throw new IllegalArgumentException("points count can not less than 2");
        this.points = new ArrayList<>(points);
        changed();
    }
}
