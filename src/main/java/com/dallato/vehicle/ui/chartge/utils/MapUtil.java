/*
 * Detects which of three map apps are installed, converts coordinates between BD-09 and GCJ-02,
 * and opens route planning in a chosen app. Each launch sends a view intent limited to that app's
 * package. Each launcher leaves out the start point when fromLat is 0. The Baidu launchers convert
 * the start point, and openBaiDuNavi also the destination, to BD-09 before building the URI; the
 * Gaode and Tencent launchers pass coordinates as given. Every launcher catches any exception, so
 * a missing app leaves the call without effect.
 */
package com.dallato.vehicle.ui.chartge.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.ui.didi.utils.DidiUtils;

/**
 * 调起高德地图客户端
 */
public class MapUtil {

    /**
     * 高德地图应用
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    /**
     * 百度地图
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    /**
     * 腾讯地图
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * Each check looks for the package among the installed ones (PackageManager).
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }


    /**
     * All three install checks go through here and pass the application context, not a caller's
     * context.
     */
    private static boolean isInstallPackage(String packageName) {
        return DidiUtils.isApplicationAvilible(BaseApplication.context(), packageName);
    }

    /**
     * pi * 3000 / 180
     */
    private static final double X_PI = 52.35987755982988;

    /**
     * 百度经纬度坐标转火星经纬度坐标
     *
     * @param gg_lat
     * @param gg_lon
     */
    public static double[] bdToGaoDe(double gg_lat, double gg_lon) {
        // Despite the names, index 0 receives the longitude (z·cosθ) and index 1 the latitude
        // (z·sinθ).
        double[] bd_lat_lon = new double[2];
        // Fixed offsets are removed from the point first; a sine term scaled by X_PI then shrinks
        // the radius, and a cosine term turns the angle.
        double x = gg_lon - 0.0065, y = gg_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        bd_lat_lon[0] = z * Math.cos(theta);
        bd_lat_lon[1] = z * Math.sin(theta);
        return bd_lat_lon;
    }

    /**
     * 火星经纬度坐标转百度经纬度坐标
     *
     * @param bd_lat
     * @param bd_lon
     */
    public static double[] gaoDeToBaidu(double bd_lat, double bd_lon) {
        // Inverse of bdToGaoDe: the two corrections are added instead of subtracted, and the
        // offsets are added back last. The result is again [longitude, latitude].
        double[] gg_lat_lon = new double[2];
        double x = bd_lon, y = bd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        gg_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        gg_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return gg_lat_lon;
    }

    /**
     * 将bd09经纬度转为gcj02经纬度
     * @param sourceLatLng bd09经纬度
     * @return LatLng gcj02经纬度
     */
    public static LatLng BD09ToGCJ02(LatLng sourceLatLng) {
        // Same arithmetic as bdToGaoDe, returned as a LatLng whose constructor takes latitude
        // first, then longitude.
        double x = sourceLatLng.longitude - 0.0065;
        double y = sourceLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double lat = z * Math.sin(theta);
        double lng = z * Math.cos(theta);
        return new LatLng(lat,lng);
    }

    /**
     * Inverse of BD09ToGCJ02, with the same sign changes as gaoDeToBaidu.
     */
    public static LatLng GCJ02ToBD09(LatLng gg_lat_lon) {
        double x = gg_lat_lon.longitude,y=gg_lat_lon.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double lat = z * Math.sin(theta) + 0.006;
        double lng=z * Math.cos(theta) + 0.0065;
        return new LatLng(lat,lng);
    }

    /**
     * 调起高德地图导航功能，如果没安装高德地图，会进入异常，可以在异常中处理，调起高德地的下载页面
     *
     */
    public static void openGaoDeNavi(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {
        try {
            StringBuilder stringBuilder = new StringBuilder().append("amapuri://route/plan?sourceApplication=maxuslife");
            if (fromLat != 0) {
                stringBuilder.append("&sname=").append(fromName).append("&slat=").append(fromLat).append("&slon=").append(fromLon);
            }
            String uriString = stringBuilder.append("&dlat=").append(toLat).append("&dlon=").append(toLon).append("&dname=").append(toName).append("&dev=0").append("&t=0").toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With the package set, only that app can receive the intent; if it is not installed,
            // startActivity throws and the catch below handles it.
            intent.setPackage(PN_GAODE_MAP);
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
        } catch (Exception ex) {
            // The message is fetched but not used, so the method returns normally and the caller
            // is not told whether navigation opened.
            ex.getMessage();
        }

    }

    /**
     * 调起腾讯地图导航功能，如果没安装腾讯地图，会进入异常，可以在异常中处理，调起腾讯地的下载页面
     *
     */
    public static void openTencentMap(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {
        try {
            StringBuilder stringBuilder = new StringBuilder().append("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");
            if (fromLat != 0) {
                // Tencent takes each point as one "lat,lon" value, e.g. fromcoord=31.2,121.5.
                stringBuilder.append("&from=").append(fromName).append("&fromcoord=").append(fromLat).append(",").append(fromLon);
            }
            String uriString = stringBuilder.append("&to=").append(toName).append("&tocoord=").append(toLat).append(",").append(toLon).toString();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_TENCENT_MAP);
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * 调起百度地图导航功能，如果没安装百度地图，会进入异常，可以在异常中处理，调起百度地的下载页面
     * <p>
     * fromName     出发点名称
     * toName     目的地名称
     * toLat     目的地纬度
     * toLon     目的地经度
     */
    public static void openBaiDuNavi2(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {
        try {
            StringBuilder stringBuilder = new StringBuilder().append("baidumap://map/direction?mode=driving&");
            if (fromLat != 0) {
                // Only the origin is converted to BD-09; the destination below is appended exactly
                // as passed in.
                double[] bdFrom = gaoDeToBaidu(fromLat, fromLon);
                // gaoDeToBaidu puts longitude at index 0 and latitude at index 1, so the reads are
                // swapped to match.
                double bdFromLat = bdFrom[1];
                double bdFromLon = bdFrom[0];
                stringBuilder.append("origin=latlng:").append(bdFromLat).append(",").append(bdFromLon).append("|name:").append(fromName);
            }

            String uriString = stringBuilder.append("&destination=latlng:").append(toLat).append(",").append(toLon).append("|name:").append(toName).toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_BAIDU_MAP);
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * 百度：没有出发点也能正常调起地图
     *
     * @param context context
     * @param fromLat 出发点纬度
     * @param fromLon 出发点经度
     * @param fromName 出发点名称
     * @param toLat 终点纬度
     * @param toLon 终点经度
     * @param toName 终点地址
     */
    public static void openBaiDuNavi(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {
        try {
            // Unlike openBaiDuNavi2, the destination is converted too, so both ends of the URI go
            // through gaoDeToBaidu.
            double[] bdTo = gaoDeToBaidu(toLat, toLon);
            double bdToLat = bdTo[1];
            double bdToLon = bdTo[0];

            StringBuilder stringBuilder = new StringBuilder().append("baidumap://map/direction?mode=driving&");
            // With fromLat 0 the origin is left out and the URI carries only the destination.
            if (fromLat != 0) {
                double[] bdFrom = gaoDeToBaidu(fromLat, fromLon);
                double bdFromLat = bdFrom[1];
                double bdFromLon = bdFrom[0];
                stringBuilder.append("origin=latlng:").append(bdFromLat).append(",").append(bdFromLon).append("|name:").append(fromName);
            }

            String uriString = stringBuilder.append("&destination=latlng:").append(bdToLat).append(",").append(bdToLon).append("|name:").append(toName).toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_BAIDU_MAP);
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
