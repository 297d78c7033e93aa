/*
 * A serializable data holder for one row of the ChaoBao query: vehicle identity, maintenance
 * record and registration fields, each with a plain getter and setter and no other logic. Times
 * are kept as long, kilometre values as String, and two kilometre fields start at "0" while every
 * other String field starts as null. It is the element type of the list that IChaoBaoContract's
 * view receives.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.bean;

import java.io.Serializable;

/**
 * 车辆—超保查询信息bean
 */
public class ChaoBaoInfo implements Serializable {

    // 车牌号
    private String plateNumber;
    // 部门
    private String region;
    // 资产编号
    private String assetNumber;
    // 管理网点
    private String managementNetwork;
    // 保养维护费用结算方式
    private String paymentType;
    // 使用网点
    private String useNetwork;
    // 保养类型
    private String maintainType;
    // 维护单编号
    private String maintainCode;
    // 保养里程数
    private String maintainStandardKm = "0";
    // 应保养里程数
    private String maintainSurplusKm = "0";
    // 保养维护时间
    private long maintainTime;
    // 保养维护公里数
    private String maintainKm;
    // 登记日期
    private long creationDate;
    // 登记人
    private String createdBy;

    //维修公司
    private String maintenaceCompany;

    //项目
    private String maintenaceOption;
    //车辆属性
    private String vehicleAttribute;
    //车长
    private String containerLength;
    //车型
    private String vehicleType;
    //后挡板有无
    private String tailboardFlag;


    /**
     * Holds the same kind of value that apiGetChaoBaoList in IChaoBaoContract takes as its
     * maintainCode filter.
     */
    public String getMaintainCode() {
        return maintainCode;
    }

    public void setMaintainCode(String maintainCode) {
        this.maintainCode = maintainCode;
    }

    /**
     * Stored as a bare long with no unit fixed here, and it reads 0 until set, so an unset time
     * cannot be told apart from a real 0. apiGetChaoBaoList takes maintainTime as a long in the
     * same form.
     */
    public long getMaintainTime() {
        return maintainTime;
    }

    public void setMaintainTime(long maintainTime) {
        this.maintainTime = maintainTime;
    }

    /**
     * Kept as text and never parsed here. Callers that need a number must handle null and
     * non-numeric strings themselves.
     */
    public String getMaintainKm() {
        return maintainKm;
    }

    public void setMaintainKm(String maintainKm) {
        this.maintainKm = maintainKm;
    }


    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }


    /**
     * Starts as "0", not null, so a fresh bean reads "0". A later setMaintainStandardKm(null)
     * still stores null, and the getter then returns null.
     */
    public String getMaintainStandardKm() {
        return maintainStandardKm;
    }

    public void setMaintainStandardKm(String maintainStandardKm) {
        this.maintainStandardKm = maintainStandardKm;
    }

    /**
     * Starts as "0" like maintainStandardKm, and any String, including null, replaces it
     * unchecked.
     */
    public String getMaintainSurplusKm() {
        return maintainSurplusKm;
    }

    public void setMaintainSurplusKm(String maintainSurplusKm) {
        this.maintainSurplusKm = maintainSurplusKm;
    }


    /**
     * Holds the same kind of value that apiGetChaoBaoList takes as its maintainType filter.
     */
    public String getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }

    /**
     * Holds the same kind of value that apiGetChaoBaoList takes as its plateNumber filter; null
     * until set.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getManagementNetwork() {
        return managementNetwork;
    }

    public void setManagementNetwork(String managementNetwork) {
        this.managementNetwork = managementNetwork;
    }


    /**
     * The spelling maintenaceCompany is part of the accessor names, so any code that maps fields
     * by name must use it exactly.
     */
    public String getMaintenaceCompany() {
        return maintenaceCompany;
    }

    public void setMaintenaceCompany(String maintenaceCompany) {
        this.maintenaceCompany = maintenaceCompany;
    }

    public String getMaintenaceOption() {
        return maintenaceOption;
    }

    public void setMaintenaceOption(String maintenaceOption) {
        this.maintenaceOption = maintenaceOption;
    }

    public String getVehicleAttribute() {
        return vehicleAttribute;
    }

    public void setVehicleAttribute(String vehicleAttribute) {
        this.vehicleAttribute = vehicleAttribute;
    }

    /**
     * Held as a String here, while YearCheckInfo holds containerLength as a double, so copying
     * between the two beans needs a conversion.
     */
    public String getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(String containerLength) {
        this.containerLength = containerLength;
    }

    public String getTailboardFlag() {
        return tailboardFlag;
    }

    public void setTailboardFlag(String tailboardFlag) {
        this.tailboardFlag = tailboardFlag;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * A long here, while YearCheckInfo keeps creationDate as a String; it reads 0 until set.
     */
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }
}
