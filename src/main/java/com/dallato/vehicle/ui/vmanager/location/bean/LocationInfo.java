/*
 * Holds one place-search hit: name, address, city and coordinates. lat and lng stay 0.0 until set,
 * so a hit without coordinates sits at 0,0 instead of failing.
 */
package com.dallato.vehicle.ui.vmanager.location.bean;

/**
 * 地点搜索的一条结果
 */
public class LocationInfo {

    private String name;//名称
    private String address;//地址
    private String city;//城市
    /**
     * A double pair kept in the lat, lng order that the getters below return.
     */
    private double lat;//纬度
    private double lng;//经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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
