/*
 * Carries only an order status from a status query, where 4 means the order has ended.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 订单状态查询
 */
public class StatusInfoBean {

    private int orderStatus;//订单状态, 4 = 已结束

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
