/*
 * Stand-in for the Google Maps SDK's Cap: how a polyline's start or end is drawn (see CustomCap).
 */
package com.google.android.gms.maps.model;

public class Cap {

    protected Cap() {
    }
}
