/*
 * Carries one integer result from reading a charging order, where 1 means the order has already
 * ended.
 */
package com.dallato.vehicle.bean;

/**
 * 充电订单读取结果
 */
public class ReadOrderBean {

    private int result;//1:订单已结束

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
