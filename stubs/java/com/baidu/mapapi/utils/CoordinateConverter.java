/*
 * Stand-in for the Baidu map SDK's CoordinateConverter: from(GPS) turns a WGS-84 point into
 * BD-09; from(BD09LL) turns a BD-09 point into GCJ-02, as the SDK does.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.dallato.stub.map.CoordMath;

public class CoordinateConverter {

    public enum CoordType {
        GPS,
        BD09LL
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    /** The converted point, or null when no point or source type was given. */
    public LatLng convert() {
        if (coord == null || from == null)
            return null;
        double[] r = from == CoordType.GPS
                ? CoordMath.wgs84ToBd09(coord.latitude, coord.longitude)
                : CoordMath.bd09ToGcj02(coord.latitude, coord.longitude);
        return new LatLng(r[0], r[1]);
    }
}
