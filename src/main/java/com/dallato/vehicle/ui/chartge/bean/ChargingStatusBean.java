/*
 * Holds one live reading of a charging session: state of charge, energy and money so far, start
 * time, reading time and order status. Elapsed charging time is endTime minus startTime; for
 * example, readings 1,800,000 ms apart mean 30 minutes.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 充电中的状态
 * startTime/endTime are epoch milliseconds (endTime = the moment of this reading while charging).
 */
public class ChargingStatusBean {

    /**
     * The state of charge is a percentage, so it reads from 0 to 100.
     */
    private int soc;//电量百分比
    private double totalPower;//已充电量(度)
    private double totalMoney;//已花费(元)
    private long startTime;//开始时间
    private long endTime;//本次读数时间
    private int orderStatus;//订单状态, 4 = 已结束

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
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

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
