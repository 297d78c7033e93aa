/*
 * Part of the map stand-ins (AMap and Google maps; no SDK class of its own): what a Marker or
 * Polyline needs from the map that added it. The map hands over its marker and line lists and
 * says how a marker's info window is built (its SDK's InfoWindowAdapter); the host removes
 * overlays from those lists and shows one info window at a time on the map's view. Public
 * because the SDKs' maps and models live in other packages.
 */
package com.dallato.stub.map;

import android.view.View;

import java.util.List;

public abstract class OverlayHost<M> {

    private final PlainMapView view;
    private final List<M> markers;
    private final List<?> lines;
    private M infoMarker;

    protected OverlayHost(PlainMapView view, List<M> markers, List<?> lines) {
        this.view = view;
        this.markers = markers;
        this.lines = lines;
    }

    /** The marker's info window, or null for none. */
    protected abstract View infoWindowFor(M marker);

    /** A marker or line leaves the map (a shown info window of it goes too). */
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        lines.remove(overlay);
        if (overlay == infoMarker)
            hideInfoWindow(infoMarker);
        view.redraw();
    }

    /** A marker or line moved or changed its look. */
    public void overlayChanged() {
        view.cameraChanged();
    }

    /** Shows the marker's info window in place of any other one. */
    public void showInfoWindow(M marker) {
        View v = infoWindowFor(marker);
        if (v == null)
            return;
        infoMarker = marker;
        view.showInfoWindow(v, marker);
    }

    public void hideInfoWindow(M marker) {
        if (marker != null && marker == infoMarker) {
            infoMarker = null;
            view.hideInfoWindow();
        }
    }

    public boolean isInfoWindowShown(M marker) {
        return marker != null && marker == infoMarker;
    }

    /** Hides the info window shown, if any. */
    public void hideShownInfoWindow() {
        hideInfoWindow(infoMarker);
    }
}
