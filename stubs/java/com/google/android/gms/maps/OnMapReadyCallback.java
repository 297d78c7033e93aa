/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback: called on the main thread with the map
 * once SupportMapFragment has its map view.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
