/*
 * Describes the current user's charging order: its status, order number, plate number, area code
 * and the charge point's QR code. The documented status values let a caller tell an order that is
 * starting from one that is charging and from one that has ended but not yet been read.
 */
package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 当前用户的充电订单
 * status 1 = 启动中, 2 = 充电中, 4 = 已结束未读.
 */
public class CurrentOrderBean {

    /**
     * The int default of 0 matches none of the documented values 1, 2 or 4, so a missing status
     * reads as unknown.
     */
    private int status;//订单状态
    private String orderNo;//订单号
    private String plateNumber;//车牌号
    private String areaCode;//区域编码
    private String qrCode;//充电桩二维码

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
