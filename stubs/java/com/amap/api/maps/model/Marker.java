/*
 * Stand-in for the AMap SDK's Marker: an icon at a point on the map, with an app object and an
 * info window (built by the map's InfoWindowAdapter), as data of the map that added it.
 */
package com.amap.api.maps.model;

import com.dallato.stub.map.OverlayHost;

public final class Marker {

    private final OverlayHost<Marker> host;
    private LatLng position;
    private final BitmapDescriptor icon;
    private float rotateAngle;
    private final float anchorU, anchorV;
    private final float zIndex;
    private Object object;
    private boolean infoWindowEnable = true;
    private boolean clickable = true;
    private boolean removed;

    /**
     * The options' draggable flag is not copied, so markers in this stub never drag, unlike AMap,
     * where draggable markers can be dragged.
     */
    public Marker(OverlayHost<Marker> host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        rotateAngle = options.rotateAngle;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.overlayChanged();
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.overlayChanged();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable)
            hideInfoWindow();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void showInfoWindow() {
        if (infoWindowEnable && !removed)
            host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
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
