/*
 * Stand-in for the Baidu map SDK's UiSettings: which gestures and controls the map allows. The
 * stand-in's map view pans only while scroll gestures are on and zooms by buttons only while zoom
 * gestures are on.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean zoomGestures = true;
    boolean scrollGestures = true;
    boolean rotateGestures = true;
    boolean overlookingGestures = true;
    boolean compass = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
