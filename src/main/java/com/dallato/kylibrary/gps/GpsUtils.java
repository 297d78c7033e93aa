package com.dallato.kylibrary.gps;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;

/**
 * Conversions between the three datums the maps use: WGS-84 (GPS devices, Google outside China),
 * GCJ-02 (AMap, Google inside China) and BD-09 (Baidu). Points outside China stay WGS-84, as
 * GCJ-02 is only defined inside it. Arrays are {lat, lng}.
 */
public class GpsUtils {

    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /** Krasovsky 1940 ellipsoid: semi-major axis and eccentricity squared. */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private GpsUtils() {
    }

    /**
     * WGS-84 to GCJ-02.
     */
    public static double[] wgs2gcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * WGS-84 to GCJ-02, the same as {@link #wgs2gcj(double, double)}.
     */
    public static double[] gps84_To_Gcj02(double lat, double lng) {
        return wgs2gcj(lat, lng);
    }

    /**
     * WGS-84 to BD-09, through GCJ-02.
     */
    public static double[] wgs2bd(double lat, double lng) {
        double[] gcj = wgs2gcj(lat, lng);
        return gcj2bd(gcj[0], gcj[1]);
    }

    /**
     * GCJ-02 to BD-09.
     */
    private static double[] gcj2bd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * WGS-84 to GCJ-02 as a point.
     */
    public static GpsPoint wgs_gcj_encrypts(double lat, double lng) {
        double[] gcj = wgs2gcj(lat, lng);
        return new GpsPoint(gcj[0], gcj[1]);
    }

    /**
     * GCJ-02 to BD-09 as a point.
     */
    public static GpsPoint google_bd_encrypt(double lat, double lng) {
        double[] bd = gcj2bd(lat, lng);
        return new GpsPoint(bd[0], bd[1]);
    }

    /**
     * A point of the given type to the datum the AMap map draws in, through AMap's converter.
     */
    public static com.amap.api.maps.model.LatLng convert(Context context, com.amap.api.maps.model.LatLng source,
                                                       CoordinateConverter.CoordType type) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(type);
        converter.coord(source);
        return converter.convert();
    }

    /**
     * A WGS-84 point to the datum the Google map draws in: GCJ-02 inside China, WGS-84 outside.
     */
    public static com.google.android.gms.maps.model.LatLng convert(Context context, double lat, double lng) {
        double[] gcj = wgs2gcj(lat, lng);
        return new com.google.android.gms.maps.model.LatLng(gcj[0], gcj[1]);
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320.0 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
