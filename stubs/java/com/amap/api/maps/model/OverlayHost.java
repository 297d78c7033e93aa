/*
 * Part of the AMap stand-ins (no SDK type of its own): what a Marker or Polyline needs from the
 * AMap that added it (the map lives in another package, so this is public).
 */
package com.amap.api.maps.model;

public interface OverlayHost {

    void removeOverlay(Object overlay);

    void overlayChanged();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
