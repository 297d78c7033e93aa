/*
 * Holds one poll reply after a request to stop charging.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 停止充电结果(轮询)
 */
public class StopResultBean {

    /**
     * Here 0, not 1, means the charge has stopped, and a reply that omits the key also leaves 0.
     */
    private int success;//0 = 已停止

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
