/*
 * Stand-in for the AMap SDK's CoordinateConverter: from(GPS) turns a WGS-84 point into GCJ-02,
 * the datum the AMap map draws in (points outside China stay as they are).
 */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.dallato.stub.map.CoordMath;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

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
        double[] r = CoordMath.wgs84ToGcj02(coord.latitude, coord.longitude);
        return new LatLng(r[0], r[1]);
    }
}
