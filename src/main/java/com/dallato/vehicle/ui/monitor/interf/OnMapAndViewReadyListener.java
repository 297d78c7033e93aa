package com.dallato.vehicle.ui.monitor.interf;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * 等待谷歌地图加载完成并且地图视图完成布局后再回调.
 * Calls {@link OnGlobalLayoutAndMapReadyListener#onMapReady(GoogleMap)} once, when the map of the
 * fragment is ready and its view has a size, so camera moves that need the view size (bounds with
 * padding) can run in the callback. Created in the caller's initWidget and kept alive by the
 * callbacks it registers.
 */
public class OnMapAndViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    /**
     * 地图和视图都准备好后的回调
     */
    public interface OnGlobalLayoutAndMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    private final SupportMapFragment mapFragment;
    private final View mapView;
    private final OnGlobalLayoutAndMapReadyListener devCallback;

    private boolean isViewReady;
    private boolean isMapReady;
    private GoogleMap googleMap;

    public OnMapAndViewReadyListener(SupportMapFragment mapFragment, OnGlobalLayoutAndMapReadyListener devCallback) {
        this.mapFragment = mapFragment;
        this.mapView = mapFragment.getView();
        this.devCallback = devCallback;
        isViewReady = false;
        isMapReady = false;
        googleMap = null;
        registerListeners();
    }

    private void registerListeners() {
        // A view that already has a size needs no layout pass.
        if (mapView != null && mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            isViewReady = true;
        } else if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            // Without a view there is no layout to wait for: the map alone decides.
            isViewReady = true;
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        isMapReady = true;
        fireCallbackIfReady();
    }

    @Override
    public void onGlobalLayout() {
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        isViewReady = true;
        fireCallbackIfReady();
    }

    private void fireCallbackIfReady() {
        if (isViewReady && isMapReady) {
            devCallback.onMapReady(googleMap);
        }
    }
}
