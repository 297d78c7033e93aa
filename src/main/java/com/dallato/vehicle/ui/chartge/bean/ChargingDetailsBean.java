/*
 * Holds one station's details. Each charging figure comes in a fast-charge and a slow-charge
 * version: electricity price, service price, voltage, power, free points and total points. Per the
 * field comments, prices are in yuan per kWh and power is in kW. The per-kWh total for a kind is
 * its electricity price plus its service price, for example elecPriceOfQuick 1.0 plus
 * servicePriceOfQuick 0.8 gives 1.8 yuan. Each getter returns the stored value unchanged.
 */
package com.dallato.vehicle.ui.chartge.bean;

import java.io.Serializable;

/**
 * @describe 充电站详情
 * Serializable because the map hands it to the details screen as the "bean" extra. myLat/myLng are not
 * sent by the server: the screen that shows the station stamps the user's own position on it.
 * The list rows (ChargingSiteBean.RowsBean) share this shape and extend it.
 */
public class ChargingDetailsBean implements Serializable {

    private String stationName;//充电站名称
    private String address;//地址
    private String businessHours;//营业时间
    /**
     * A double defaults to 0.0 when the reply omits it, so a zero coordinate cannot be told apart
     * from a missing one.
     */
    private double stationLat;//纬度
    private double stationLng;//经度
    /**
     * These are not part of the server reply and stay 0.0 until the showing screen sets them, so a
     * distance worked out from them only means something after that.
     */
    private double myLat;//我的纬度(客户端)
    private double myLng;//我的经度(客户端)
    /**
     * Electricity and service prices are stored separately and the total is not stored; a caller
     * adds them itself.
     */
    private double elecPriceOfQuick;//快充电费(元/度)
    private double elecPriceOfSlow;//慢充电费(元/度)
    private double servicePriceOfQuick;//快充服务费(元/度)
    private double servicePriceOfSlow;//慢充服务费(元/度)
    /**
     * Voltages are whole volts; 0 marks that charging kind as absent at this station.
     */
    private int voltageOfQuick;//快充电压(V), 0 = 无
    private int voltageOfSlow;//慢充电压(V), 0 = 无
    private double powerOfQuick;//快充功率(KW)
    private double powerOfSlow;//慢充功率(KW)
    /**
     * This counts free points out of countOfQuick; for example freeOfQuick 2 with countOfQuick 6
     * means 4 of the 6 are in use.
     */
    private int freeOfQuick;//快充空闲数
    private int freeOfSlow;//慢充空闲数
    private int countOfQuick;//快充总数
    private int countOfSlow;//慢充总数
    /**
     * Parking fee is free text for display, not a number to calculate with.
     */
    private String parkFee;//停车费说明

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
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

    public double getMyLat() {
        return myLat;
    }

    public void setMyLat(double myLat) {
        this.myLat = myLat;
    }

    public double getMyLng() {
        return myLng;
    }

    public void setMyLng(double myLng) {
        this.myLng = myLng;
    }

    public double getElecPriceOfQuick() {
        return elecPriceOfQuick;
    }

    public void setElecPriceOfQuick(double elecPriceOfQuick) {
        this.elecPriceOfQuick = elecPriceOfQuick;
    }

    public double getElecPriceOfSlow() {
        return elecPriceOfSlow;
    }

    public void setElecPriceOfSlow(double elecPriceOfSlow) {
        this.elecPriceOfSlow = elecPriceOfSlow;
    }

    public double getServicePriceOfQuick() {
        return servicePriceOfQuick;
    }

    public void setServicePriceOfQuick(double servicePriceOfQuick) {
        this.servicePriceOfQuick = servicePriceOfQuick;
    }

    public double getServicePriceOfSlow() {
        return servicePriceOfSlow;
    }

    public void setServicePriceOfSlow(double servicePriceOfSlow) {
        this.servicePriceOfSlow = servicePriceOfSlow;
    }

    public int getVoltageOfQuick() {
        return voltageOfQuick;
    }

    public void setVoltageOfQuick(int voltageOfQuick) {
        this.voltageOfQuick = voltageOfQuick;
    }

    public int getVoltageOfSlow() {
        return voltageOfSlow;
    }

    public void setVoltageOfSlow(int voltageOfSlow) {
        this.voltageOfSlow = voltageOfSlow;
    }

    public double getPowerOfQuick() {
        return powerOfQuick;
    }

    public void setPowerOfQuick(double powerOfQuick) {
        this.powerOfQuick = powerOfQuick;
    }

    public double getPowerOfSlow() {
        return powerOfSlow;
    }

    public void setPowerOfSlow(double powerOfSlow) {
        this.powerOfSlow = powerOfSlow;
    }

    public int getFreeOfQuick() {
        return freeOfQuick;
    }

    public void setFreeOfQuick(int freeOfQuick) {
        this.freeOfQuick = freeOfQuick;
    }

    public int getFreeOfSlow() {
        return freeOfSlow;
    }

    public void setFreeOfSlow(int freeOfSlow) {
        this.freeOfSlow = freeOfSlow;
    }

    public int getCountOfQuick() {
        return countOfQuick;
    }

    public void setCountOfQuick(int countOfQuick) {
        this.countOfQuick = countOfQuick;
    }

    public int getCountOfSlow() {
        return countOfSlow;
    }

    public void setCountOfSlow(int countOfSlow) {
        this.countOfSlow = countOfSlow;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }
}
