/*
 * Holds one latitude and longitude in degrees with no setters; toString joins them with a comma
 * and no space, e.g. "31.2,121.5".
 */
package com.dallato.kylibrary.gps;

/**
 * A latitude/longitude pair in degrees.
 */
public class GpsPoint {

    private double lat;
    private double lng;

    public GpsPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
