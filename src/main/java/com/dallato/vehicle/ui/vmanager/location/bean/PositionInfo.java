/*
 * Holds a located or picked position: coordinates, city code and name, address, building name,
 * accuracy radius and an area code. It is Serializable and declares no serialVersionUID, so Java
 * serialization derives the id from the fields, and changing the fields changes the id. The JSON
 * copy kept in the preferences does not depend on that id.
 */
package com.dallato.vehicle.ui.vmanager.location.bean;

import java.io.Serializable;

/**
 * 定位/选点的位置信息
 * Serializable: it travels as the "position" extra and is kept as JSON in the preferences.
 */
public class PositionInfo implements Serializable {

    /**
     * Both coordinates default to 0.0, so a position that was never filled in reads as 0,0.
     */
    private double lat;//纬度
    private double lng;//经度
    private String cityCode;//城市编码
    private String cityName;//城市名称
    private String address;//地址
    private String buildName;//建筑名称
    /**
     * A float, unlike the double coordinates. It is 0.0 until set, the same value an exact fix
     * would have.
     */
    private float radius;//定位精度(米)
    /**
     * Null until set. No code here derives it from cityCode or the coordinates.
     */
    private String areaCode;//充电区域编码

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
