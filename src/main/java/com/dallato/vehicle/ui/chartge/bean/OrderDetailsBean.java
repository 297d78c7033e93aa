/*
 * Holds one charging order's details: number, station, charge point code, power, start and end
 * times, duration, energy, payment method and total amount. The duration is stored in its own
 * field instead of being computed from the two times, and the average price is derived from
 * totalMoney and totalPower.
 */
package com.dallato.vehicle.ui.chartge.bean;

import java.io.Serializable;

/**
 * @describe 充电订单详情
 * Times are epoch milliseconds; chargeTime is the charging duration in milliseconds. Serializable
 * because the record rows (ChargingRecordListBean.RowsBean) extend it and travel as the "bean" extra.
 */
public class OrderDetailsBean implements Serializable {

    private String orderNo;//订单号
    private String stationName;//充电站名称
    private String equipmentCode;//充电桩编号
    /**
     * This is rated power in kW, not the energy delivered, which is totalPower in kWh.
     */
    private double power;//功率(KW)
    private long startTime;//开始时间
    private long endTime;//结束时间
    /**
     * The duration is in milliseconds, so 5,400,000 is 1 h 30 min; dividing by 60,000 gives
     * minutes.
     */
    private long chargeTime;//充电时长
    private double totalPower;//充电量(度)
    /**
     * The payment method is a text value, not a numeric code.
     */
    private String payMethod;//支付方式
    /**
     * Dividing this total in yuan by totalPower gives the average price per kWh, for example 36.0
     * / 20.0 = 1.8; the ratio is undefined when totalPower is 0.
     */
    private double totalMoney;//总金额(元)

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
