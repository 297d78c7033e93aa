/*
 * Stand-in for the Baidu map SDK's BaiduMap: the map controller of a MapView. It keeps the
 * overlays, the info window, the map status and the layers as data, and calls the app's listeners
 * when the map has been laid out (loaded), when a marker or the map is tapped, on touches and on
 * every status change (set, animate, pan, zoom buttons).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12f;
    int mapType = MAP_TYPE_NORMAL;
    private boolean showPoi = true;
    private boolean trafficEnabled;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    InfoWindow infoWindow;

    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        if (type >= MAP_TYPE_NORMAL && type <= MAP_TYPE_NONE) {
            // In this stub a map type only changes the plain background colour, where the real SDK
            // switches to satellite imagery or a blank map.
            mapType = type;
            redraw();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void showMapPoi(boolean show) {
        // Only stored here; this stub draws no base-map labels either way, unlike the real SDK,
        // which shows or hides its points of interest.
        showPoi = show;
        redraw();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays)
            o.map = null;
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null)
            return null;
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null)
            for (OverlayOptions o : options)
                added.add(addOverlay(o));
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    /** The markers on the map whose position lies inside the bounds. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay o : overlays)
            if (o instanceof Marker && bounds != null && bounds.contains(((Marker) o).position))
                result.add((Marker) o);
        return result;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Applies the change at once, exactly as setMapStatus does; the real SDK animates the map to
     * the new status over a short time instead.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(view.mapWidth() / 2, view.mapHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus(), view.mapWidth(), view.mapHeight());
    }

    /** Shows the window (replacing any other one) until hideInfoWindow or clear. */
    public void showInfoWindow(InfoWindow window) {
        if (window == null)
            return;
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.hideInfoWindow();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored here; this stub draws no traffic layer, unlike the real SDK, which shows
        // live traffic on the map when enabled.
        trafficEnabled = enabled;
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        redraw();
    }

    /** In FOLLOWING mode the map moves its centre to the new location. */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationEnabled && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING)
            changeStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)),
                    OnMapStatusChangeListener.REASON_API_ANIMATION);
        redraw();
    }

    // ---- called by the MapView ----

    void redraw() {
        view.redraw();
    }

    void notifyLoaded() {
        if (loadedCallback != null)
            loadedCallback.onMapLoaded();
    }

    /** Applies a change at once; the listener hears the start now and the end from the main looper. */
    void changeStatus(MapStatusUpdate update, int reason) {
        if (update == null)
            return;
        MapStatus before = getMapStatus();
        MapStatus after = update.resolve(before, view.mapWidth(), view.mapHeight());
        final OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(before);
            l.onMapStatusChangeStart(before, reason);
        }
        target = after.target;
        zoom = after.zoom;
        view.statusChanged();
        if (l != null) {
            final MapStatus now = getMapStatus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onMapStatusChange(now);
                    l.onMapStatusChangeFinish(now);
                }
            });
        }
    }

    void gestureStart() {
        if (statusChangeListener != null) {
            MapStatus s = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(s);
            statusChangeListener.onMapStatusChangeStart(s, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** Drags the map so the point under (fromX, fromY) ends under (toX, toY). */
    void gesturePan(float fromX, float fromY, float toX, float toY) {
        Projection p = getProjection();
        LatLng a = p.fromScreenLocation(new Point((int) fromX, (int) fromY));
        LatLng b = p.fromScreenLocation(new Point((int) toX, (int) toY));
        target = new LatLng(Math.max(-85, Math.min(85, target.latitude + a.latitude - b.latitude)),
                target.longitude + a.longitude - b.longitude);
        view.statusChanged();
        if (statusChangeListener != null)
            statusChangeListener.onMapStatusChange(getMapStatus());
    }

    void gestureEnd() {
        if (statusChangeListener != null)
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null)
            touchListener.onTouch(event);
    }

    /** A tap from the view, on hit (the top-most visible marker under it) or on the map. */
    void tap(float x, float y, Marker hit) {
        if (hit != null) {
            if (markerClickListener != null)
                markerClickListener.onMarkerClick(hit);
        } else if (mapClickListener != null) {
            // Only onMapClick is called here, as this stub has no base-map points; the real SDK
            // calls onMapPoiClick when a labelled point of the base map is tapped.
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void zoomButton(float amount) {
        if (uiSettings.isZoomGesturesEnabled())
            changeStatus(MapStatusUpdateFactory.zoomBy(amount), OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    void restoreStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.statusChanged();
    }
}
