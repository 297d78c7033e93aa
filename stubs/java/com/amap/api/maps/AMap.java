/*
 * Stand-in for the AMap SDK's AMap: the map controller of a MapView. It keeps markers, lines, the
 * shown info window, the camera and the layers as data, and calls the app's listeners when the
 * map has been laid out (loaded), when a marker or the map is tapped, on each touch of the map
 * and when the camera comes to rest (as a pan ends; posted after a camera move). A marker
 * tap the listener does not consume shows that marker's info window; a map tap hides it.
 */
package com.amap.api.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dallato.stub.map.Mercator;
import com.dallato.stub.map.OverlayHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings;
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener loadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener touchListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OverlayHost<Marker> host;

    AMap(MapView view) {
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

    public void setMapType(int type) {
        // Any type outside 1 to 3 is ignored in this stub, whereas AMap also has navigation and
        // bus map types.
        if (type >= MAP_TYPE_NORMAL && type <= MAP_TYPE_NIGHT) {
            mapType = type;
            view.redraw();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Removes every marker, line and the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        host.hideShownInfoWindow();
        view.redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null)
            return null;
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (options == null)
            return null;
        Polyline line = new Polyline(host, options);
        polylines.add(line);
        view.redraw();
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * The camera jumps at once and listeners get one change and one finish call, unlike AMap,
     * which animates the move and reports changes as it goes.
     */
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

    // ---- used by the MapView ----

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
            case CameraUpdate.BOUNDS_SIZE:
                LatLngBounds b = u.bounds;
                if (b == null || b.northeast == null || b.southwest == null)
                    return;
                int w = u.type == CameraUpdate.BOUNDS ? view.mapWidth() : u.width;
                int h = u.type == CameraUpdate.BOUNDS ? view.mapHeight() : u.height;
                target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                        (b.northeast.longitude + b.southwest.longitude) / 2);
                zoom = Mercator.fitZoom(b.northeast.latitude, b.northeast.longitude, b.southwest.latitude,
                        b.southwest.longitude, Math.max(1, w - 2 * u.padding), Math.max(1, h - 2 * u.padding),
                        MAX_ZOOM);
                break;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.cameraChanged();
        final OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            final CameraPosition now = new CameraPosition(target);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCameraChange(now);
                    l.onCameraChangeFinish(now);
                }
            });
        }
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

    void notifyLoaded() {
        if (loadedListener != null)
            loadedListener.onMapLoaded();
    }

    void pan(float fromX, float fromY, float toX, float toY) {
        if (!uiSettings.scrollGestures)
            return;
        LatLng a = fromScreen(fromX, fromY), b = fromScreen(toX, toY);
        target = new LatLng(Math.max(-85, Math.min(85, target.latitude + a.latitude - b.latitude)),
                target.longitude + a.longitude - b.longitude);
        view.cameraChanged();
    }

    void panEnd() {
        if (cameraChangeListener != null)
            cameraChangeListener.onCameraChangeFinish(new CameraPosition(target));
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null)
            touchListener.onTouch(event);
    }

    void zoomButton(float amount) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + amount));
        view.cameraChanged();
    }

    /** A tap from the view, on hit (a marker) or on the map. */
    void tap(float x, float y, Marker hit) {
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed)
                hit.showInfoWindow();
        } else {
            host.hideShownInfoWindow();
            if (mapClickListener != null)
                mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
