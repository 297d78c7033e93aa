/*
 * Holds one poll reply after a charge is started: the order number and its status, where 2 means
 * charging has begun.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 启动充电结果(轮询)
 */
public class ChargingResultBean {

    private String orderNo;//订单号
    private int orderStatus;//订单状态, 2 = 充电中

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
