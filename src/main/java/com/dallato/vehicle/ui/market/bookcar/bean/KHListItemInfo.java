/*
 * Holds the state of one customer entry in the booking list: customer identity and source, the
 * customer's coordinates, the coordinates for the new booking, and start and end addresses. It
 * also keeps booking and suggested arrival times, route totals, and flags for completion and the
 * bottom radio selection. The contract's geocoding and route callbacks take an instance of it, so
 * its fields are filled in over several steps rather than at creation. It is Serializable, and
 * every field is a primitive or a string, so the whole object serializes as is.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import java.io.Serializable;

public class KHListItemInfo implements Serializable {

    /**
     * Customer source kept as a string code, like the field of the same name in BookCarParamInfo.
     */
    private String customerResource;
    //客户Id
    private String customerId;

    //客户简称
    private String customerShortName;

    //客户的详细地址
    private String myaddressDetail;

    //客户经纬度
    private double customerLongitude;
    /**
     * The customer's coordinates and the booking coordinates below are separate pairs; all four
     * default to 0.0 until set.
     */
    private double customerLatitude;

    // 新建预约汽车的经纬度
    private double longitude;
    private double latitude;

    //客户信息填写完成或者拜访服务结果填写完成（则再次编辑需要按照此状态处理）
    private boolean fillFinish;

    //除去删除之后的 Item 的位置 当做拜访预约等接口的时候的排序字段
    private int khIndex;

    //客户名称
    private String khname;

    //始发地的地址
    private String khsloc;

    //目的地的地址
    private String kheloc;

    //预约进店的时间
    private long ordertime;

    //建议到店时间
    private long arrivetime;

    //底部 RadioButton 选择情况
    private boolean idefault;

    //整个路由的时间 单位毫秒
    private long countAriveTime;

    //总路由里面公里数
    private double countMile;

    //当前选择好的的目的地名称
    private String mCurSelectedCustomerName;

    //当前选择好的的目的地地址
    private String mCurSelectedOriginAddr;

    public String getCustomerResource() {
        return customerResource;
    }

    public void setCustomerResource(String customerResource) {
        this.customerResource = customerResource;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerShortName() {
        return customerShortName;
    }

    public void setCustomerShortName(String customerShortName) {
        this.customerShortName = customerShortName;
    }

    public String getMyaddressDetail() {
        return myaddressDetail;
    }

    public void setMyaddressDetail(String myaddressDetail) {
        this.myaddressDetail = myaddressDetail;
    }

    public double getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(double customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public double getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(double customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * fillFinish starts false, so a new entry counts as unfilled until something sets it.
     */
    public boolean isFillFinish() {
        return fillFinish;
    }

    public void setFillFinish(boolean fillFinish) {
        this.fillFinish = fillFinish;
    }

    public int getKhIndex() {
        return khIndex;
    }

    public void setKhIndex(int khIndex) {
        this.khIndex = khIndex;
    }

    /**
     * khname and customerShortName are separate fields; neither getter falls back to the other
     * when one is null.
     */
    public String getKhname() {
        return khname;
    }

    public void setKhname(String khname) {
        this.khname = khname;
    }

    public String getKhsloc() {
        return khsloc;
    }

    public void setKhsloc(String khsloc) {
        this.khsloc = khsloc;
    }

    public String getKheloc() {
        return kheloc;
    }

    public void setKheloc(String kheloc) {
        this.kheloc = kheloc;
    }

    /**
     * Both booking and suggested arrival times are long values that start at 0.
     */
    public long getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public long getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(long arrivetime) {
        this.arrivetime = arrivetime;
    }

    public boolean isIdefault() {
        return idefault;
    }

    public void setIdefault(boolean idefault) {
        this.idefault = idefault;
    }

    /**
     * Route duration is a long and distance a double; both are 0 until set.
     */
    public long getCountAriveTime() {
        return countAriveTime;
    }

    public void setCountAriveTime(long countAriveTime) {
        this.countAriveTime = countAriveTime;
    }

    public double getCountMile() {
        return countMile;
    }

    public void setCountMile(double countMile) {
        this.countMile = countMile;
    }

    /**
     * Accessors for the m-prefixed fields drop the prefix from their names.
     */
    public String getCurSelectedCustomerName() {
        return mCurSelectedCustomerName;
    }

    public void setCurSelectedCustomerName(String curSelectedCustomerName) {
        mCurSelectedCustomerName = curSelectedCustomerName;
    }

    public String getCurSelectedOriginAddr() {
        return mCurSelectedOriginAddr;
    }

    public void setCurSelectedOriginAddr(String curSelectedOriginAddr) {
        mCurSelectedOriginAddr = curSelectedOriginAddr;
    }
}
