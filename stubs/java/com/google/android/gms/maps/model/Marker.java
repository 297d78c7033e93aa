/*
 * Stand-in for the Google Maps SDK's Marker: an icon at a point on the map, with an app tag and
 * an info window (built by the map's InfoWindowAdapter), as data of the map that added it.
 */
package com.google.android.gms.maps.model;

import com.dallato.stub.map.OverlayHost;

public final class Marker {

    private final OverlayHost<Marker> host;
    private LatLng position;
    private final BitmapDescriptor icon;
    private float rotation;
    private final float anchorU, anchorV;
    private final float zIndex;
    private Object tag;
    private boolean removed;

    public Marker(OverlayHost<Marker> host, MarkerOptions options) {
        if (options.position == null)
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.host = host;
        position = options.position;
        icon = options.icon;
        rotation = options.rotation;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null)
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        host.overlayChanged();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.overlayChanged();
    }

    public float getRotation() {
        return rotation;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        if (!removed)
            host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
