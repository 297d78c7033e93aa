/*
 * Holds one coordinate pair. Both doubles stay 0.0 until set, so an unset pair reads the same as
 * the real point 0,0.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

/**
 * 按客户名称解析出的经纬度
 */
public class CustomParseLatLngInfo {

    private double lat;//纬度
    private double lng;//经度

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
