/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point, with
 * its city code and the point itself.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    String address;
    int cityCode;
    LatLng location;

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public LatLng getLocation() {
        return location;
    }
}
