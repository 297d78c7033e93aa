/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeOption: the point (BD-09) to find the address
 * of.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;
    int newVersion;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** 0 asks for the older answer format, 1 for the newer; both carry the same fields here. */
    public ReverseGeoCodeOption newVersion(int newVersion) {
        this.newVersion = newVersion;
        return this;
    }
}
