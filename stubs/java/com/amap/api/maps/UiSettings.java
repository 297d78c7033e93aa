/*
 * Stand-in for the AMap SDK's UiSettings: which controls and gestures the map allows. The
 * stand-in's map view shows its zoom buttons per setZoomControlsEnabled and pans only while scroll
 * gestures are on.
 */
package com.amap.api.maps;

public final class UiSettings {

    private final MapView view;
    boolean zoomGestures = true;
    boolean scrollGestures = true;
    boolean rotateGestures = true;
    boolean tiltGestures = true;
    boolean compass;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.showZoomControls(enabled);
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

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
