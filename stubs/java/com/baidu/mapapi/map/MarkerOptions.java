/*
 * Stand-in for the Baidu map SDK's MarkerOptions: the fluent description of a Marker.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float rotate;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private boolean draggable;
    private boolean flat;
    private int zIndex;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Rotation in degrees, counter-clockwise as in the SDK, kept within 0..360. */
    public MarkerOptions rotate(float rotate) {
        this.rotate = ((rotate % 360) + 360) % 360;
        return this;
    }

    public float getRotate() {
        return rotate;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        if (anchorX >= 0 && anchorX <= 1 && anchorY >= 0 && anchorY <= 1) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    @Override
    Overlay createOverlay() {
        // A marker is built even when position or icon is unset; the real SDK throws an
        // IllegalStateException when either is missing at this point.
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.rotate = rotate;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.draggable = draggable;
        marker.flat = flat;
        marker.zIndex = zIndex;
        marker.extraInfo = extraInfo;
        return marker;
    }
}
