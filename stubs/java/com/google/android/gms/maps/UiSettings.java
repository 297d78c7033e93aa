/*
 * Stand-in for the Google Maps SDK's UiSettings: which controls and gestures the map allows. The
 * stand-in's map view shows its zoom buttons per setZoomControlsEnabled and pans only while scroll
 * gestures are on.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private final GoogleMapView view;
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean tiltGestures = true;
    boolean rotateGestures = true;
    boolean compass = true;
    boolean myLocationButton = true;

    UiSettings(GoogleMapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.showZoomControls(enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
