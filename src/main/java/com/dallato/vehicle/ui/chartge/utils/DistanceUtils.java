package com.dallato.vehicle.ui.chartge.utils;

public class DistanceUtils {

    private static final double EARTH_RADIUS = 6378137.0;  //赤道半径(单位m)

    /**
     * 计算两点之间距离
     *
     * @param longitude1 A点经纬度
     * @param latitude1
     * @param longitude2 B点经纬度
     * @param latitude2
     * @return 距离 单位千米 精确到小数点两位数
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Each point takes its longitude before its latitude. Haversine on a sphere of equatorial
        // radius: one degree of latitude comes to about 111.32 km.
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差
        double b = rad(longitude1) - rad(longitude2); //经度之差

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        // Metres are converted to km and rounded to two decimals, e.g. 111319.49 m becomes 111.32.
        return Math.round(s / 1000 * 100) / 100d;
    }

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        return d * 3.1415926 / 180.0;
    }
}
