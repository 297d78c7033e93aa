/*
 * A serializable holder for one annual review record: vehicle identity, audit status, time and
 * auditor, maintenance details, registration data and four check dates. Every member is a plain
 * getter or setter with no checks. Types differ by field: auditTime and creationDate are Strings,
 * the four check dates are longs that read 0 when unset, and containerLength is a double. Because
 * of these types, the bean cannot be copied field for field into ChaoBaoInfo, where creationDate
 * is a long and containerLength a String.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.bean;

import java.io.Serializable;

/**
 * 年审信息bean
 */
public class YearCheckInfo implements Serializable {
    //车牌号码
    private String plateNumber;
    //审核情况
    private String auditStatus;
    //审核时间
    private String auditTime;
    //审核人
    private String auditor;
    //资产编号
    private String assetNumber;
    //使用网点
    private String useNetwork;
    //管理网点
    private String managementNetwork;
    //保养维护费用结算方式
    private String paymentType;
    //保养维护项目
    private String maintenaceOption;
    //保养维护公里数
    private String maintenaceKm;
    //维修公司
    private String maintenaceCompany;
    //车辆属性
    private String vehicleAttribute;
    //车长
    private double containerLength;
    //车型
    private String vehicleType;
    //后挡板情况
    private String tailboardFlag;
    //登记人
    private String createdBy;
    //登记日期
    private String creationDate;

    //最近一次综合检测日期
    private long synthesisCheckTime;
    //最近一次车辆年度审验时间
    private long yearlyCheckTime;
    //提醒年检日期
    private long yearlyRemindTime;
    //季度检查日期
    private long quarterCheckTime;


    /**
     * Holds the same kind of value that requestSearchYearCheck in YearCheckContract takes as its
     * plateNumber filter; null until set.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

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

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    /**
     * Kept as a String, while requestSearchYearCheck in YearCheckContract takes auditTime as a
     * long, so a value read from here has to be converted before it can be used as that filter.
     */
    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Holds the same kind of value that requestSearchYearCheck takes as its auditStatus filter; it
     * is stored as text and not checked here.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public String getVehicleAttribute() {
        return vehicleAttribute;
    }

    public void setVehicleAttribute(String vehicleAttribute) {
        this.vehicleAttribute = vehicleAttribute;
    }

    /**
     * A primitive double, so it reads 0.0 until set and an unset length looks the same as a real
     * zero.
     */
    public double getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(double containerLength) {
        this.containerLength = containerLength;
    }

    public String getTailboardFlag() {
        return tailboardFlag;
    }

    public void setTailboardFlag(String tailboardFlag) {
        this.tailboardFlag = tailboardFlag;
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
     * This and the three other check dates are longs with no unit fixed here, and each reads 0
     * until its setter is called.
     */
    public long getQuarterCheckTime() {
        return quarterCheckTime;
    }

    public void setQuarterCheckTime(long quarterCheckTime) {
        this.quarterCheckTime = quarterCheckTime;
    }

    public long getSynthesisCheckTime() {
        return synthesisCheckTime;
    }

    public void setSynthesisCheckTime(long synthesisCheckTime) {
        this.synthesisCheckTime = synthesisCheckTime;
    }

    public long getYearlyCheckTime() {
        return yearlyCheckTime;
    }

    public void setYearlyCheckTime(long yearlyCheckTime) {
        this.yearlyCheckTime = yearlyCheckTime;
    }

    /**
     * Stored on its own and not derived from yearlyCheckTime, so callers must keep the two
     * consistent themselves.
     */
    public long getYearlyRemindTime() {
        return yearlyRemindTime;
    }

    public void setYearlyRemindTime(long yearlyRemindTime) {
        this.yearlyRemindTime = yearlyRemindTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Kept as text like maintainKm in ChaoBaoInfo, though the name is spelled maintenaceKm here.
     */
    public String getMaintenaceKm() {
        return maintenaceKm;
    }

    public void setMaintenaceKm(String maintenaceKm) {
        this.maintenaceKm = maintenaceKm;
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
     * A String here but a long in ChaoBaoInfo, so the two beans need a conversion for this field.
     */
    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
}
