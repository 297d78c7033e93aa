/*
 * Holds one named place or site found by a name lookup: its name, full address and coordinates.
 * Strings stay null and coordinates stay 0.0 until set, so an entry without a position reads as
 * 0,0.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

/**
 * 按名称查到的地点或网点
 */
public class LocationOrSiteInfo {

    private String nodeName;//地点名称
    private String addressDetail;//详细地址
    private double latitude;//纬度
    private double longitude;//经度

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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
}
