/*
 * Part of the Google Maps stand-ins (no SDK type of its own): what a Marker or Polyline needs
 * from the GoogleMap that added it (the map lives in another package, so this is public).
 */
package com.google.android.gms.maps.model;

public interface OverlayHost {

    void removeOverlay(Object overlay);

    void overlayChanged();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
