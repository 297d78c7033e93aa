/*
 * Stand-in for the Google Maps SDK's SupportMapFragment: a support fragment whose view is a plain
 * map view with one GoogleMap. getMapAsync hands the map to the callback on the main thread once
 * the view exists (at once, posted, if it already does).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new GoogleMapView(inflater.getContext());
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready)
            deliver(callback);
        return mapView;
    }

    @Override
    public void onDestroyView() {
        if (mapView != null)
            mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null)
            return;
        if (mapView != null)
            deliver(callback);
        else
            pending.add(callback);
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMapView view = mapView;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view == mapView && view != null)
                    callback.onMapReady(view.getMap());
            }
        });
    }
}
