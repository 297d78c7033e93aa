/*
 * Stand-in for the Baidu map SDK's Marker: an icon at a point, with rotation, anchor and extra
 * info, as data on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    boolean draggable;
    boolean flat;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null)
            throw new IllegalArgumentException("marker's position can not be null");
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null)
            throw new IllegalArgumentException("marker's icon can not be null");
        this.icon = icon;
        changed();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }
}
