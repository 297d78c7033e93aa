/*
 * Stand-in for the Google Maps SDK's GoogleMap: the map controller of a SupportMapFragment's view.
 * It keeps markers, lines, the shown info window, the camera and the layers as data, and calls
 * the app's listeners when a marker or the map is tapped, when a pan starts (a gesture) and when
 * the camera comes to rest (as a pan ends; posted after a camera move). A marker tap the listener
 * does not consume centres the camera on the marker and shows its info window; a map tap hides it.
 */
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dallato.stub.map.Mercator;
import com.dallato.stub.map.OverlayHost;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps markers, lines and the camera as plain fields; GoogleMapView draws them and feeds taps and
 * pans back in. Unlike the SDK, a map without an InfoWindowAdapter shows no info window on a
 * marker tap, where the SDK shows its default window with the marker's title and snippet.
 */
public final class GoogleMap {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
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

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OverlayHost<Marker> host;

    GoogleMap(GoogleMapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
        host = new OverlayHost<Marker>(view, markers, polylines) {
            @Override
            protected View infoWindowFor(Marker marker) {
                if (infoWindowAdapter == null)
                    return null;
                View v = infoWindowAdapter.getInfoWindow(marker);
                return v != null ? v : view.wrapContents(infoWindowAdapter.getInfoContents(marker));
            }
        };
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

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target);
    }

    /** Removes every marker, line and the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        host.hideShownInfoWindow();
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

    /**
     * Only pans fire onCameraMoveStarted here; the SDK also reports camera moves the app starts,
     * with REASON_DEVELOPER_ANIMATION.
     */
    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Moves at once with no animation, unlike the SDK, which animates the camera to its new place.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Only stores the flag and redraws; the view draws no traffic layer, unlike the SDK.
     */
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
            // Before layout, the map size here falls back to the screen size, where the SDK throws
            // IllegalStateException for a bounds move with padding made before the map has a size.
            case CameraUpdate.BOUNDS:
                LatLngBounds b = u.bounds;
                if (b == null)
                    return;
                target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                        (b.northeast.longitude + b.southwest.longitude) / 2);
                zoom = Mercator.fitZoom(b.northeast.latitude, b.northeast.longitude, b.southwest.latitude,
                        b.southwest.longitude, Math.max(1, view.mapWidth() - 2 * u.padding),
                        Math.max(1, view.mapHeight() - 2 * u.padding), MAX_ZOOM);
                break;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.cameraChanged();
        final OnCameraIdleListener l = idleListener;
        if (l != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCameraIdle();
                }
            });
    }

    /** Screen pixel of a map point (camera at the centre). */
    PointF toScreen(LatLng p) {
        Mercator m = mercator();
        return new PointF((float) m.screenX(p.longitude), (float) m.screenY(p.latitude));
    }

    LatLng fromScreen(float x, float y) {
        Mercator m = mercator();
        return new LatLng(m.latitudeAt(y), m.longitudeAt(x));
    }

    private Mercator mercator() {
        return new Mercator(target.latitude, target.longitude, zoom, view.mapWidth(), view.mapHeight());
    }

    void panStart() {
        if (moveStartedListener != null)
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }

    void panEnd() {
        if (idleListener != null)
            idleListener.onCameraIdle();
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

    /** A tap from the view, on hit (a marker) or on the map. */
    void tap(float x, float y, Marker hit) {
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                applyCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
                hit.showInfoWindow();
            }
        } else {
            host.hideShownInfoWindow();
            if (mapClickListener != null)
                mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
