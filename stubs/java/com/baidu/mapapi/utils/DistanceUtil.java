/*
 * Stand-in for the Baidu map SDK's DistanceUtil: the great-circle (haversine) distance in metres
 * between two points, -1 when one is missing.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.dallato.stub.map.CoordMath;

public class DistanceUtil {

    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null)
            return -1;
        return CoordMath.haversine(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
