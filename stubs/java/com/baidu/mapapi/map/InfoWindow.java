/*
 * Stand-in for the Baidu map SDK's InfoWindow: a view (or an image with a click listener) shown
 * above a map point, yOffset pixels from it (negative is up).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final android.view.View view;
    final BitmapDescriptor bitmapDescriptor;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(android.view.View view, LatLng position, int yOffset) {
        if (view == null || position == null)
            throw new IllegalArgumentException("view and position can not be null");
        this.view = view;
        this.bitmapDescriptor = null;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        if (bitmapDescriptor == null || position == null)
            throw new IllegalArgumentException("bitmapDescriptor and position can not be null");
        this.view = null;
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
