/*
 * Stand-in for the Baidu location SDK's BDLocation: one location result. A fix carries the
 * position in the client's coordinate type, its accuracy and, when asked for, the address of the
 * nearest known place; a failure carries only its type and (0, 0).
 */
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No location could be had: no permission or no location provider. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** The location service failed. */
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String city;
    private String cityCode;
    private String addrStr;
    private String buildingName;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getBuildingName() {
        return buildingName;
    }

    /** Sets city, city code, full address and building name together. */
    public void setAddress(String city, String cityCode, String addrStr, String buildingName) {
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
        this.buildingName = buildingName;
    }
}
