/*
 * Stand-in for the Google Maps SDK's GoogleMap: the map controller of a SupportMapFragment's view.
 * It keeps markers, lines, the shown info window, the camera and the layers as data, and calls
 * the app's listeners when a marker or the map is tapped. A marker tap the listener does not
 * consume centres the camera on the marker and shows its info window; a map tap hides it.
 */
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.OverlayHost;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final GoogleMapView view;
    private final UiSettings uiSettings;
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private boolean trafficEnabled;
    private Marker infoMarker;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final OverlayHost host = new OverlayHost() {
        @Override
        public void removeOverlay(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            if (overlay == infoMarker)
                hideInfoWindow(infoMarker);
            view.redraw();
        }

        @Override
        public void overlayChanged() {
            view.cameraChanged();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View v = null;
            if (infoWindowAdapter != null) {
                v = infoWindowAdapter.getInfoWindow(marker);
                if (v == null)
                    v = view.wrapContents(infoWindowAdapter.getInfoContents(marker));
            }
            if (v == null)
                return;
            infoMarker = marker;
            view.showInfoWindow(v, marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == infoMarker) {
                infoMarker = null;
                view.hideInfoWindow();
            }
        }
    };

    GoogleMap(GoogleMapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Removes every marker, line and the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        host.hideInfoWindow(infoMarker);
        view.redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(host, options);
        polylines.add(line);
        view.redraw();
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.redraw();
    }

    // ---- used by the map view and Projection ----

    private void applyCamera(CameraUpdate u) {
        if (u == null)
            return;
        switch (u.type) {
            case CameraUpdate.LATLNG:
                if (u.latLng != null) target = u.latLng;
                break;
            case CameraUpdate.LATLNG_ZOOM:
                if (u.latLng != null) target = u.latLng;
                zoom = u.zoom;
                break;
            case CameraUpdate.BOUNDS:
                LatLngBounds b = u.bounds;
                if (b == null)
                    return;
                target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                        (b.northeast.longitude + b.southwest.longitude) / 2);
                zoom = fitZoom(b, Math.max(1, view.mapWidth() - 2 * u.padding),
                        Math.max(1, view.mapHeight() - 2 * u.padding));
                break;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.cameraChanged();
    }

    static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static float fitZoom(LatLngBounds b, int width, int height) {
        double dx = Math.abs(worldX(b.northeast.longitude) - worldX(b.southwest.longitude)) * 256;
        double dy = Math.abs(worldY(b.southwest.latitude) - worldY(b.northeast.latitude)) * 256;
        double zx = dx == 0 ? MAX_ZOOM : Math.log(width / dx) / Math.log(2);
        double zy = dy == 0 ? MAX_ZOOM : Math.log(height / dy) / Math.log(2);
        return (float) Math.min(zx, zy);
    }

    /** Screen pixel of a map point (spherical Mercator, 256-pixel tiles, camera at the centre). */
    PointF toScreen(LatLng p) {
        double scale = 256 * Math.pow(2, zoom);
        return new PointF((float) ((worldX(p.longitude) - worldX(target.longitude)) * scale + view.mapWidth() / 2.0),
                (float) ((worldY(p.latitude) - worldY(target.latitude)) * scale + view.mapHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double scale = 256 * Math.pow(2, zoom);
        double wx = worldX(target.longitude) + (x - view.mapWidth() / 2.0) / scale;
        double wy = worldY(target.latitude) + (y - view.mapHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    void pan(float fromX, float fromY, float toX, float toY) {
        if (!uiSettings.scrollGestures)
            return;
        LatLng a = fromScreen(fromX, fromY), b = fromScreen(toX, toY);
        target = new LatLng(Math.max(-85, Math.min(85, target.latitude + a.latitude - b.latitude)),
                target.longitude + a.longitude - b.longitude);
        view.cameraChanged();
    }

    void zoomButton(float amount) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + amount));
        view.cameraChanged();
    }

    void tap(float x, float y) {
        Marker hit = view.markerAt(x, y);
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                applyCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
                hit.showInfoWindow();
            }
        } else {
            host.hideInfoWindow(infoMarker);
            if (mapClickListener != null)
                mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
