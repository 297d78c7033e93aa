/*
 * Carries one suggestion row for the customer-or-place input, with one class serving both kinds of
 * row. Fields the row's kind does not use keep their Java defaults: null for strings, 0.0 for
 * coordinates, 0 for ints. Because popType also defaults to 0, a row whose type was never set
 * reads as a customer row.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

/**
 * 客户/地点输入时弹出的一条提示
 * popType 0 = 历史客户 (customer* and kh* fields), 1 = 地点或网点 (latitude, longitude, myaddressDetail, khName).
 */
public class KHintInfo {

    /**
     * An int that defaults to 0, so a row whose index was never set points at the first customer
     * row.
     */
    private int khIndex;//对应的客户行
    private int popType;//提示类型
    private String khName;//名称
    private String khAddress;//客户地址
    private String customerId;//客户id
    private String customerResource;//客户来源, "10" 显示简称
    private String customerShortName;//客户简称
    /**
     * Customer coordinates, kept apart from the place pair below, so each kind of row reads its
     * own pair and the other stays 0.0.
     */
    private double customerLatitude;//客户纬度
    private double customerLongitude;//客户经度
    /**
     * Filled only for place rows. On customer rows it stays null, and khAddress holds the address
     * instead.
     */
    private String myaddressDetail;//地点详细地址
    /**
     * The place pair, separate from customerLatitude and customerLongitude. Reading the wrong pair
     * for a row's popType gives 0.0, 0.0, not an error.
     */
    private double latitude;//地点纬度
    private double longitude;//地点经度

    public int getKhIndex() {
        return khIndex;
    }

    public void setKhIndex(int khIndex) {
        this.khIndex = khIndex;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKhAddress() {
        return khAddress;
    }

    public void setKhAddress(String khAddress) {
        this.khAddress = khAddress;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerResource() {
        return customerResource;
    }

    public void setCustomerResource(String customerResource) {
        this.customerResource = customerResource;
    }

    public String getCustomerShortName() {
        return customerShortName;
    }

    public void setCustomerShortName(String customerShortName) {
        this.customerShortName = customerShortName;
    }

    public double getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(double customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public double getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(double customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public String getMyaddressDetail() {
        return myaddressDetail;
    }

    public void setMyaddressDetail(String myaddressDetail) {
        this.myaddressDetail = myaddressDetail;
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
