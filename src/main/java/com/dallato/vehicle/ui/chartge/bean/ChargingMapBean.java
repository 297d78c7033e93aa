package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 地图上的充电站
 * Coordinates arrive as GaoDe values; the map converts them in place to Baidu ones with the setters.
 */
public class ChargingMapBean {

    private String stationCode;//充电站编码
    private String stationName;//充电站名称
    private double stationLat;//纬度
    private double stationLng;//经度

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getStationLat() {
        return stationLat;
    }

    public void setStationLat(double stationLat) {
        this.stationLat = stationLat;
    }

    public double getStationLng() {
        return stationLng;
    }

    public void setStationLng(double stationLng) {
        this.stationLng = stationLng;
    }
}
