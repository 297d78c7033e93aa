/*
 * Describes one outbound application record: who applied and from which department and region, the
 * number, reason and status, audit data, the pickup person's code, id, name and area, the pickup
 * way and internal number, the outbound id, and a finish flag. It extends BaseRespose with itself
 * as the type argument, so the same class serves as both the response wrapper and its payload
 * type. Every member below is a plain getter or setter with no checks.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.bean;

import com.dallato.vehicle.bean.BaseRespose;

public class AutoPartSaleInfo extends BaseRespose<AutoPartSaleInfo> {


    private String applicant;
    private String applicantDept;
    private String applicantRegion;
    private String applyNumber;
    private String applyReason;
    private String applyStatus;
    /**
     * Held as a long, while auditTime is a String. The two times need converting before they can
     * be compared.
     */
    private long applyTime;
    private String auditTime;   //审核时间
    private String auditor;     //审核人
    private String employeeArea;//员工工区
    private String id;
    private String getuCode;    //取物人Code
    private String getuId;      //取物人Id
    private String getuName;//取物人姓名
    private String getuPart;//取物人工区
    /**
     * Kept as an int code. Its accessor is getGetWaysType because the field name already starts
     * with "get".
     */
    private int getWaysType;    //取物方式
    private String myInnerNo;   //我的内部单号
    private String outWarehouseId; //出库Id
    /**
     * The accessors follow boolean bean naming (isFinishOk and setFinishOk). Tools that map by
     * property therefore see "finishOk", while tools that map by field see "isFinishOk".
     */
    private boolean isFinishOk;  //是否完成

    public String getOutWarehouseId() {
        return outWarehouseId;
    }

    public void setOutWarehouseId(String outWarehouseId) {
        this.outWarehouseId = outWarehouseId;
    }

    /**
     * The doubled "Get" prefix comes from the field name getuCode; the same pattern applies to
     * getGetuId, getGetuName and getGetuPart.
     */
    public String getGetuCode() {
        return getuCode;
    }

    public void setGetuCode(String getuCode) {
        this.getuCode = getuCode;
    }

    public String getGetuId() {
        return getuId;
    }

    public void setGetuId(String getuId) {
        this.getuId = getuId;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(String applyNumber) {
        this.applyNumber = applyNumber;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getApplicantDept() {
        return applicantDept;
    }

    public void setApplicantDept(String applicantDept) {
        this.applicantDept = applicantDept;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicantRegion() {
        return applicantRegion;
    }

    public void setApplicantRegion(String applicantRegion) {
        this.applicantRegion = applicantRegion;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * Returns the raw long with no conversion; an unset value reads as 0.
     */
    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getGetuName() {
        return getuName;
    }

    public void setGetuName(String getuName) {
        this.getuName = getuName;
    }

    public String getGetuPart() {
        return getuPart;
    }

    public void setGetuPart(String getuPart) {
        this.getuPart = getuPart;
    }

    /**
     * Returns 0 when the way was never set, which cannot be told apart from a real code 0.
     */
    public int getGetWaysType() {
        return getWaysType;
    }

    public void setGetWaysType(int getWaysType) {
        this.getWaysType = getWaysType;
    }

    public String getMyInnerNo() {
        return myInnerNo;
    }

    public void setMyInnerNo(String myInnerNo) {
        this.myInnerNo = myInnerNo;
    }

    public String getEmployeeArea() {
        return employeeArea;
    }

    public void setEmployeeArea(String employeeArea) {
        this.employeeArea = employeeArea;
    }

    public boolean isFinishOk() {
        return isFinishOk;
    }

    /**
     * Assigns the field without "this." because the parameter name finishOk differs from the field
     * name isFinishOk.
     */
    public void setFinishOk(boolean finishOk) {
        isFinishOk = finishOk;
    }
}
