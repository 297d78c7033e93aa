/*
 * Route results nest one level deep: the outer object holds the list, and each CustomRoutesInfo
 * holds one route's distance and duration.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import java.util.List;

/**
 * 驾车路线规划结果, 只用第一条路线
 */
public class CustomRoutesInfoJson {

    /**
     * Null until setRoutes runs, so a caller reading the first route checks for null and for an
     * empty list first.
     */
    private List<CustomRoutesInfo> routes;//路线

    public List<CustomRoutesInfo> getRoutes() {
        return routes;
    }

    public void setRoutes(List<CustomRoutesInfo> routes) {
        this.routes = routes;
    }

    /**
     * 一条路线的距离和时长
     */
    public static class CustomRoutesInfo {

        private double distance;//距离(米)
        /**
         * Unlike distance, this is a whole number of seconds, so 5400 means 90 minutes.
         */
        private long duration;//时长(秒)

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
