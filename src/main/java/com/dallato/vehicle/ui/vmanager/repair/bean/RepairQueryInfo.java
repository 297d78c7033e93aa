/*
 * Holds one repair record as a flat set of values that other code fills through setters and reads
 * through getters; the class has no logic of its own. Each setter stores its argument as given and
 * each getter returns the stored value, so null, empty or malformed input passes through
 * unchanged. Four long fields (maintenaceTime, entranceTime, leaveTime, creationDate) read 0 until
 * set, the four List fields read null until set, and every other field is a String that reads null
 * until set. With only the default constructor, an instance starts empty and is filled one field
 * at a time.
 */
package com.dallato.vehicle.ui.vmanager.repair.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 车辆报修查询项
 */
public class RepairQueryInfo implements Serializable {

    /**
     * Kept as a String, unlike the long entranceTime and leaveTime, so no format is parsed or
     * checked; code that compares or sorts these values must agree on the text format itself.
     */
    private String completedTime;//完工时间
    /**
     * The auditor's id and name are separate fields with separate setters, and nothing here keeps
     * them consistent, so changing one without the other leaves a mismatched pair.
     */
    private String auditorId;//审核人id
    private String auditor;//审核人
    private String auditTime;//审核时间
    /**
     * auditStatus, status and handleStatus are three independent String codes; the class does not
     * limit their values or relate one to another.
     */
    private String auditStatus;//审核状态
    private String auditSuggestion;//审核意见
    /**
     * errorCodeId and faultCode are stored independently; setting one does not fill or check the
     * other.
     */
    private String errorCodeId;//错误码id
    private String pdaId;
    private String documentCode;
    /**
     * Text rather than a number, so any unit or decimal form supplied is kept verbatim and no
     * range is checked.
     */
    private String containerLength;
    /**
     * A String, not a boolean, so which values count as set or unset is decided by the code that
     * writes it; null only means the setter was never called.
     */
    private String tailboardFlag;
    private String assetNumber;
    private String managementNetwork;
    /**
     * increaseName and increaseTime form a pair that the class does not tie together; either can
     * be set without the other.
     */
    private String increaseName;
    private String increaseTime;
    /**
     * quarterCheckTime, synthesisCheckTime, yearlyCheckTime and yearlyRemindTime are independent
     * Strings; no ordering between them is checked, so a remind time after its check time is
     * stored without complaint.
     */
    private String quarterCheckTime;
    private String synthesisCheckTime;
    private String yearlyCheckTime;
    private String yearlyRemindTime;
    /**
     * Lists are held by reference: the setter keeps the caller's list object and the getter
     * returns that same object, so adding to or clearing the returned list changes this record.
     * Serializing the record also writes the list, which needs the actual list object to be
     * serializable.
     */
    private List<String> errorFileList;
    /**
     * Separate from errorFileList; nothing moves or copies entries between the two lists.
     */
    private List<String> fileList;

    /**
     * The accessor can sit above the field it reads, because Java resolves a field from its
     * declaration anywhere in the class body.
     */
    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Declared after its accessors; where a field sits among the methods changes nothing in how
     * the getters and setters behave.
     */
    private String vehicleType;
    private String region;
    private String vehicleAttribute;
    private String managementLeader;
    private String networkLeader;
    private String identificationNumber;
    private String faultCode;
    private String faultRemark;
    private String faultExclude;
    /**
     * Each entry is one opaque String; the class does not split or parse entries, and the list is
     * null until setWarehouseDeliverList is called.
     */
    private List<String> warehouseDeliverList;//出入库单明细
    private String department;
    private String duty;
    /**
     * Held as text, so a day count arrives as whatever string the caller supplied and no
     * arithmetic is done on it here.
     */
    private String maintenaceDay;
    private String useNetwork;
    private String leaderFollow;
    /**
     * Follow-up data uses three numbered slots per group (followTime, follower, followRemark)
     * rather than a collection, so no more than three follow-ups fit. Slot 2 of one group is not
     * linked to slot 2 of another by any code here.
     */
    private String followTime1;
    private String followTime2;
    private String followTime3;
    /**
     * equals and hashCode are inherited from Object, so two records with the same id are still
     * distinct keys in sets and maps.
     */
    private String id;
    /**
     * tireNo and tireNoList are set independently; setting the list does not change the single
     * value, and the reverse.
     */
    private String tireNo;
    private List<String> tireNoList;
    private String follower1;
    private String follower2;
    private String follower3;
    private String followRemark1;
    private String followRemark2;
    private String followRemark3;
    private String warehousePicking;
    private String handleStatus;//操作状态
    private String status;//保养状态
    /**
     * applyCode and maintenaceCode are separate codes with separate setters; neither is derived
     * from the other.
     */
    private String applyCode;//报修单号
    private String submitter;//录入人
    private String submitterId;//录入人id
    /**
     * A String keeps a leading zero or a plus sign that a numeric type would drop.
     */
    private String submitterMobile;//录入人手机号
    private String vehicleId;//车辆id
    private String plateNumber;//车牌号
    private String maintenaceCode;//报修工单编号
    private String maintenaceContent;//保养工单内容
    private String maintenaceTimespan;//保养时效
    private String maintenaceOption;//保养收费项
    /**
     * Stored as text, so totals or sums of hours have to be parsed by the caller first.
     */
    private String manHour;//工时
    private String maintenaceType;//保养方式
    private String maintenaceCompanyId;//送修单位id
    private String maintenaceCompany;//送修单位
    /**
     * A long with no unit fixed by this class; an unset value reads 0, which cannot be told apart
     * from a value that was set to 0.
     */
    private long maintenaceTime;//保养时间
    /**
     * Text rather than a number, so a value such as "12,000" is kept as typed, with no conversion.
     */
    private String maintenaceKm;//保养公里数
    private String maintenaceResion;//送修原因
    private String maintenaceEngineerId;//维修工程师ID
    private String maintenaceEngineer;//维修工程师
    private String entrantsId;
    private String entrants;//妥投人
    private String handleTime;//操作时间
    /**
     * A long that reads 0 until set, while handleTime next to it is a String, so the two time
     * fields need different handling when displayed or compared.
     */
    private long entranceTime;//入场时间
    private String leaverId;
    private String leaver;//离场业务员
    /**
     * No check ties leaveTime to entranceTime, so a leave time earlier than the entrance time is
     * accepted.
     */
    private long leaveTime;//离场时间
    /**
     * completed and completedTime are independent fields; setting one leaves the other as it was.
     */
    private String completed;//业务员确认完工
    private String paymentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns 0 for a record whose creation time was never set, because long fields default to 0.
     */
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Declared after the accessors above that use it, which Java allows for fields read inside
     * methods.
     */
    private String createdBy;//创建人
    private long creationDate;//创建时间

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public String getSubmitter() {
        return submitter;
    }

    public void setSubmitter(String submitter) {
        this.submitter = submitter;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getMaintenaceCode() {
        return maintenaceCode;
    }

    public void setMaintenaceCode(String maintenaceCode) {
        this.maintenaceCode = maintenaceCode;
    }

    public String getMaintenaceContent() {
        return maintenaceContent;
    }

    public void setMaintenaceContent(String maintenaceContent) {
        this.maintenaceContent = maintenaceContent;
    }

    public String getMaintenaceType() {
        return maintenaceType;
    }

    public void setMaintenaceType(String maintenaceType) {
        this.maintenaceType = maintenaceType;
    }

    public String getMaintenaceCompanyId() {
        return maintenaceCompanyId;
    }

    public void setMaintenaceCompanyId(String maintenaceCompanyId) {
        this.maintenaceCompanyId = maintenaceCompanyId;
    }

    public String getMaintenaceCompany() {
        return maintenaceCompany;
    }

    public void setMaintenaceCompany(String maintenaceCompany) {
        this.maintenaceCompany = maintenaceCompany;
    }

    public long getMaintenaceTime() {
        return maintenaceTime;
    }

    public void setMaintenaceTime(long maintenaceTime) {
        this.maintenaceTime = maintenaceTime;
    }

    public String getMaintenaceResion() {
        return maintenaceResion;
    }

    public void setMaintenaceResion(String maintenaceResion) {
        this.maintenaceResion = maintenaceResion;
    }

    public String getMaintenaceEngineerId() {
        return maintenaceEngineerId;
    }

    public void setMaintenaceEngineerId(String maintenaceEngineerId) {
        this.maintenaceEngineerId = maintenaceEngineerId;
    }

    public String getMaintenaceEngineer() {
        return maintenaceEngineer;
    }

    public void setMaintenaceEngineer(String maintenaceEngineer) {
        this.maintenaceEngineer = maintenaceEngineer;
    }

    public String getMaintenaceTimespan() {
        return maintenaceTimespan;
    }

    public void setMaintenaceTimespan(String maintenaceTimespan) {
        this.maintenaceTimespan = maintenaceTimespan;
    }

    public String getMaintenaceOption() {
        return maintenaceOption;
    }

    public void setMaintenaceOption(String maintenaceOption) {
        this.maintenaceOption = maintenaceOption;
    }

    public String getManHour() {
        return manHour;
    }

    public void setManHour(String manHour) {
        this.manHour = manHour;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEntrantsId() {
        return entrantsId;
    }

    public void setEntrantsId(String entrantsId) {
        this.entrantsId = entrantsId;
    }

    public String getEntrants() {
        return entrants;
    }

    public void setEntrants(String entrants) {
        this.entrants = entrants;
    }

    public long getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(long entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getLeaverId() {
        return leaverId;
    }

    public void setLeaverId(String leaverId) {
        this.leaverId = leaverId;
    }

    public String getLeaver() {
        return leaver;
    }

    public void setLeaver(String leaver) {
        this.leaver = leaver;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public String getWarehousePicking() {
        return warehousePicking;
    }

    public void setWarehousePicking(String warehousePicking) {
        this.warehousePicking = warehousePicking;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(String auditorId) {
        this.auditorId = auditorId;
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

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditSuggestion() {
        return auditSuggestion;
    }

    public void setAuditSuggestion(String auditSuggestion) {
        this.auditSuggestion = auditSuggestion;
    }

    public String getErrorCodeId() {
        return errorCodeId;
    }

    public void setErrorCodeId(String errorCodeId) {
        this.errorCodeId = errorCodeId;
    }

    public String getPdaId() {
        return pdaId;
    }

    public void setPdaId(String pdaId) {
        this.pdaId = pdaId;
    }

    public String getTireNo() {
        return tireNo;
    }

    public void setTireNo(String tireNo) {
        this.tireNo = tireNo;
    }

    public List<String> getTireNoList() {
        return tireNoList;
    }

    /**
     * Stores the caller's list as is, including null, so a later getTireNoList returns that same
     * list object and not a copy.
     */
    public void setTireNoList(List<String> tireNoList) {
        this.tireNoList = tireNoList;
    }

    public String getFollower1() {
        return follower1;
    }

    public void setFollower1(String follower1) {
        this.follower1 = follower1;
    }

    public String getFollower2() {
        return follower2;
    }

    public void setFollower2(String follower2) {
        this.follower2 = follower2;
    }

    public String getFollower3() {
        return follower3;
    }

    public void setFollower3(String follower3) {
        this.follower3 = follower3;
    }

    public String getFollowRemark1() {
        return followRemark1;
    }

    public void setFollowRemark1(String followRemark1) {
        this.followRemark1 = followRemark1;
    }

    public String getFollowRemark2() {
        return followRemark2;
    }

    public void setFollowRemark2(String followRemark2) {
        this.followRemark2 = followRemark2;
    }

    public String getFollowRemark3() {
        return followRemark3;
    }

    public void setFollowRemark3(String followRemark3) {
        this.followRemark3 = followRemark3;
    }

    public String getFollowTime1() {
        return followTime1;
    }

    public void setFollowTime1(String followTime1) {
        this.followTime1 = followTime1;
    }

    public String getFollowTime2() {
        return followTime2;
    }

    public void setFollowTime2(String followTime2) {
        this.followTime2 = followTime2;
    }

    public String getFollowTime3() {
        return followTime3;
    }

    public void setFollowTime3(String followTime3) {
        this.followTime3 = followTime3;
    }

    public String getSubmitterMobile() {
        return submitterMobile;
    }

    public void setSubmitterMobile(String submitterMobile) {
        this.submitterMobile = submitterMobile;
    }

    public String getLeaderFollow() {
        return leaderFollow;
    }

    public void setLeaderFollow(String leaderFollow) {
        this.leaderFollow = leaderFollow;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getVehicleAttribute() {
        return vehicleAttribute;
    }

    public void setVehicleAttribute(String vehicleAttribute) {
        this.vehicleAttribute = vehicleAttribute;
    }

    public String getManagementLeader() {
        return managementLeader;
    }

    public void setManagementLeader(String managementLeader) {
        this.managementLeader = managementLeader;
    }

    public String getNetworkLeader() {
        return networkLeader;
    }

    public void setNetworkLeader(String networkLeader) {
        this.networkLeader = networkLeader;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultRemark() {
        return faultRemark;
    }

    public void setFaultRemark(String faultRemark) {
        this.faultRemark = faultRemark;
    }

    public String getFaultExclude() {
        return faultExclude;
    }

    public void setFaultExclude(String faultExclude) {
        this.faultExclude = faultExclude;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list by reference; changes the caller later makes to that list show up
     * through getFileList.
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public String getMaintenaceDay() {
        return maintenaceDay;
    }

    public void setMaintenaceDay(String maintenaceDay) {
        this.maintenaceDay = maintenaceDay;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public List<String> getErrorFileList() {
        return errorFileList;
    }

    public void setErrorFileList(List<String> errorFileList) {
        this.errorFileList = errorFileList;
    }

    public List<String> getWarehouseDeliverList() {
        return warehouseDeliverList;
    }

    /**
     * Replaces the whole list reference, so a list handed out earlier by getWarehouseDeliverList
     * no longer belongs to this record.
     */
    public void setWarehouseDeliverList(List<String> warehouseDeliverList) {
        this.warehouseDeliverList = warehouseDeliverList;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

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

    public String getIncreaseName() {
        return increaseName;
    }

    public void setIncreaseName(String increaseName) {
        this.increaseName = increaseName;
    }

    public String getIncreaseTime() {
        return increaseTime;
    }

    public void setIncreaseTime(String increaseTime) {
        this.increaseTime = increaseTime;
    }

    public String getQuarterCheckTime() {
        return quarterCheckTime;
    }

    public void setQuarterCheckTime(String quarterCheckTime) {
        this.quarterCheckTime = quarterCheckTime;
    }

    public String getSynthesisCheckTime() {
        return synthesisCheckTime;
    }

    public void setSynthesisCheckTime(String synthesisCheckTime) {
        this.synthesisCheckTime = synthesisCheckTime;
    }

    public String getYearlyCheckTime() {
        return yearlyCheckTime;
    }

    public void setYearlyCheckTime(String yearlyCheckTime) {
        this.yearlyCheckTime = yearlyCheckTime;
    }

    public String getYearlyRemindTime() {
        return yearlyRemindTime;
    }

    public void setYearlyRemindTime(String yearlyRemindTime) {
        this.yearlyRemindTime = yearlyRemindTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getMaintenaceKm() {
        return maintenaceKm;
    }

    /**
     * Accepts any String, including null or non-numeric text, without validation.
     */
    public void setMaintenaceKm(String maintenaceKm) {
        this.maintenaceKm = maintenaceKm;
    }

}
