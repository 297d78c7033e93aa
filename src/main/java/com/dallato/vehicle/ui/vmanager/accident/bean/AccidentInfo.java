/*
 * Holds one accident record as a mutable bean with private fields, one plain getter and setter
 * each, and no other logic. Values go in only through the setters and come out only through the
 * getters, so whatever a caller stores is returned unchanged, with no parsing, trimming,
 * defaulting or validation. Every field is a String except accidentTime and updationDate, which
 * are long. Seven values appear twice, as a value field and a matching field ending in Mask, and
 * the class keeps no link between the two. Serializable works here because each field is a String
 * or a primitive long.
 */
package com.dallato.vehicle.ui.vmanager.accident.bean;

import java.io.Serializable;

/**
 * 事故信息实体
 */
public class AccidentInfo implements Serializable {

    /**
     * No constructor or initializer is declared, so after the implicit no-argument constructor
     * every String field is null and both long fields are 0 until a setter runs; readers must be
     * ready for null.
     */
    private String accidentCode;
    /**
     * Unlike time-like text fields such as auditTime, increaseTime or vehiclePickupTime, this one
     * is a primitive long, so it can never be null and an unset record reads as 0, which looks the
     * same as a stored 0.
     */
    private long accidentTime;
    private String plateNumber;
    private String vehicleId;
    private String vehiclePointId;
    /**
     * Kept next to vehiclePointId as a separate field; the class does not check that the id and
     * this value describe the same thing, so callers must set both to keep them consistent.
     */
    private String vehiclePoint;
    private String regionCode;
    private String businessType;
    /**
     * Duration, drivingAge and driveGrade are text, so any arithmetic needs the caller to parse
     * them first, and parsing fails on null or non-numeric text such as an empty string.
     */
    private String driveDuration;
    private String accidentResponsibleId;
    private String accidentResponsible;
    private String accidentResponsiblePhone;
    /**
     * Independent of accidentResponsiblePhone above; setting one leaves the other as it was, so
     * both must be filled if both are needed.
     */
    private String accidentResponsiblePhoneVirtual;
    private String accidentResponsiblePoint;
    private String accidentResponsibleDepartment;
    /**
     * A date held as text, so no date format is enforced and comparing two values with compareTo
     * orders them by characters, not by calendar, unless every value uses the same fixed-width
     * format.
     */
    private String accidentResponsibleJoinDate;
    /**
     * Flag fields here and below (casualtiesFlag, insuranceFlag, damageFlag, photoFlag,
     * finishFlag, detainVehicleFlag, liabilityJudgmentFlag) are Strings with no allowed values
     * defined, so null, empty or any other text is accepted and returned as is.
     */
    private String jobFlag;
    private String accidentResponsibleManager;
    private String accidentResponsibleLeader;
    private String accidentResponsibleType;
    private String casualtiesFlag;
    private String driveGrade;
    private String drivingAge;
    private String insuranceFlag;
    private String insuranceCompany;
    /**
     * Paired with insuranceCompany but not derived from it; setInsuranceCompany does not update
     * this field, so a caller changing one must set the other too or the two will disagree.
     */
    private String insuranceCompanyMask;
    private String insuranceBuyTime;
    private String mandatoryPolicyNumber;
    private String commercialPolicyNumber;
    /**
     * Amounts are Strings throughout, so adding two with + concatenates instead of summing: "100"
     * + "50" gives "10050", not 150; convert to a numeric type before any arithmetic.
     */
    private String insuranceClaimAmount;
    /**
     * The other Mask fields (mainAmountMask, estimatedAmountMask, secondaryAmountMask,
     * prepaymentAmountMask, injuredAmountMask) follow the same rule as this one: each is stored
     * apart from its value field and is never computed from it.
     */
    private String insuranceClaimAmountMask;
    private String mainReason;
    private String vehicleTubePoint;
    private String vehicleTubeDepartment;
    private String working;
    private String damageFlag;
    private String location;
    private String photoFlag;
    /**
     * Shares its name with the class but holds plain text; getAccidentInfo and setAccidentInfo
     * read and write this String only, never another AccidentInfo object, and it is kept apart
     * from accidentDetail and accidentAnalysis.
     */
    private String accidentInfo;
    private String accidentAnalysis;
    private String mainAmount;
    private String mainAmountMask;
    private String estimatedAmount;
    private String estimatedAmountMask;
    /**
     * reportCode, accidentCode and id are three separate Strings; nothing here checks that they
     * refer to the same case, so lookups must use the field the data source actually fills.
     */
    private String reportCode;
    private String caseStage;
    private String secondaryAmount;
    private String secondaryAmountMask;
    private String prepaymentAmount;
    private String prepaymentAmountMask;
    private String finishFlag;
    private String detainVehicleFlag;
    private String liabilityJudgmentFlag;
    private String accidentDetail;
    private String organizationCode;
    /**
     * The audit fields (status, auditor id, auditor name, time) can be set in any order and any
     * combination; the bean enforces no status transitions and does not clear the others when the
     * status changes.
     */
    private String auditStatus;
    private String auditorId;
    private String auditor;
    private String auditTime;
    private String injuredAmount;
    private String injuredAmountMask;
    private String accidentType;
    private String financialBalance;
    /**
     * increaseId, increaseTime and increaseName form one group set by separate calls; a partly
     * filled group is valid here, so readers should not assume all three are present together.
     */
    private String increaseId;
    private String increaseTime;
    private String increaseName;
    private String vehiclePickupTime;
    private String id;
    private String updatedBy;
    /**
     * Like accidentTime, a primitive long that reads 0 until set, so 0 cannot mean "unknown" apart
     * from a real 0 value.
     */
    private long updationDate;

    public String getAccidentCode() {
        return accidentCode;
    }

    /**
     * Assigns the argument directly with no null or format check; passing null clears the field.
     */
    public void setAccidentCode(String accidentCode) {
        this.accidentCode = accidentCode;
    }

    /**
     * Returns 0 for a record whose time was never set, because primitive long fields default to 0.
     */
    public long getAccidentTime() {
        return accidentTime;
    }

    /**
     * Accepts any long, including 0 and negative values; no range is checked.
     */
    public void setAccidentTime(long accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehiclePointId() {
        return vehiclePointId;
    }

    public void setVehiclePointId(String vehiclePointId) {
        this.vehiclePointId = vehiclePointId;
    }

    public String getVehiclePoint() {
        return vehiclePoint;
    }

    public void setVehiclePoint(String vehiclePoint) {
        this.vehiclePoint = vehiclePoint;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getDriveDuration() {
        return driveDuration;
    }

    public void setDriveDuration(String driveDuration) {
        this.driveDuration = driveDuration;
    }

    public String getAccidentResponsibleId() {
        return accidentResponsibleId;
    }

    public void setAccidentResponsibleId(String accidentResponsibleId) {
        this.accidentResponsibleId = accidentResponsibleId;
    }

    public String getAccidentResponsible() {
        return accidentResponsible;
    }

    public void setAccidentResponsible(String accidentResponsible) {
        this.accidentResponsible = accidentResponsible;
    }

    public String getAccidentResponsiblePhone() {
        return accidentResponsiblePhone;
    }

    public void setAccidentResponsiblePhone(String accidentResponsiblePhone) {
        this.accidentResponsiblePhone = accidentResponsiblePhone;
    }

    public String getAccidentResponsiblePhoneVirtual() {
        return accidentResponsiblePhoneVirtual;
    }

    public void setAccidentResponsiblePhoneVirtual(String accidentResponsiblePhoneVirtual) {
        this.accidentResponsiblePhoneVirtual = accidentResponsiblePhoneVirtual;
    }

    public String getAccidentResponsiblePoint() {
        return accidentResponsiblePoint;
    }

    public void setAccidentResponsiblePoint(String accidentResponsiblePoint) {
        this.accidentResponsiblePoint = accidentResponsiblePoint;
    }

    public String getAccidentResponsibleDepartment() {
        return accidentResponsibleDepartment;
    }

    public void setAccidentResponsibleDepartment(String accidentResponsibleDepartment) {
        this.accidentResponsibleDepartment = accidentResponsibleDepartment;
    }

    public String getAccidentResponsibleJoinDate() {
        return accidentResponsibleJoinDate;
    }

    public void setAccidentResponsibleJoinDate(String accidentResponsibleJoinDate) {
        this.accidentResponsibleJoinDate = accidentResponsibleJoinDate;
    }

    public String getJobFlag() {
        return jobFlag;
    }

    public void setJobFlag(String jobFlag) {
        this.jobFlag = jobFlag;
    }

    public String getAccidentResponsibleManager() {
        return accidentResponsibleManager;
    }

    public void setAccidentResponsibleManager(String accidentResponsibleManager) {
        this.accidentResponsibleManager = accidentResponsibleManager;
    }

    public String getAccidentResponsibleLeader() {
        return accidentResponsibleLeader;
    }

    public void setAccidentResponsibleLeader(String accidentResponsibleLeader) {
        this.accidentResponsibleLeader = accidentResponsibleLeader;
    }

    public String getAccidentResponsibleType() {
        return accidentResponsibleType;
    }

    public void setAccidentResponsibleType(String accidentResponsibleType) {
        this.accidentResponsibleType = accidentResponsibleType;
    }

    public String getCasualtiesFlag() {
        return casualtiesFlag;
    }

    public void setCasualtiesFlag(String casualtiesFlag) {
        this.casualtiesFlag = casualtiesFlag;
    }

    public String getDriveGrade() {
        return driveGrade;
    }

    public void setDriveGrade(String driveGrade) {
        this.driveGrade = driveGrade;
    }

    public String getDrivingAge() {
        return drivingAge;
    }

    public void setDrivingAge(String drivingAge) {
        this.drivingAge = drivingAge;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(String insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsuranceCompanyMask() {
        return insuranceCompanyMask;
    }

    public void setInsuranceCompanyMask(String insuranceCompanyMask) {
        this.insuranceCompanyMask = insuranceCompanyMask;
    }

    public String getInsuranceBuyTime() {
        return insuranceBuyTime;
    }

    public void setInsuranceBuyTime(String insuranceBuyTime) {
        this.insuranceBuyTime = insuranceBuyTime;
    }

    public String getMandatoryPolicyNumber() {
        return mandatoryPolicyNumber;
    }

    public void setMandatoryPolicyNumber(String mandatoryPolicyNumber) {
        this.mandatoryPolicyNumber = mandatoryPolicyNumber;
    }

    public String getCommercialPolicyNumber() {
        return commercialPolicyNumber;
    }

    public void setCommercialPolicyNumber(String commercialPolicyNumber) {
        this.commercialPolicyNumber = commercialPolicyNumber;
    }

    public String getInsuranceClaimAmount() {
        return insuranceClaimAmount;
    }

    public void setInsuranceClaimAmount(String insuranceClaimAmount) {
        this.insuranceClaimAmount = insuranceClaimAmount;
    }

    public String getInsuranceClaimAmountMask() {
        return insuranceClaimAmountMask;
    }

    public void setInsuranceClaimAmountMask(String insuranceClaimAmountMask) {
        this.insuranceClaimAmountMask = insuranceClaimAmountMask;
    }

    public String getMainReason() {
        return mainReason;
    }

    public void setMainReason(String mainReason) {
        this.mainReason = mainReason;
    }

    public String getVehicleTubePoint() {
        return vehicleTubePoint;
    }

    public void setVehicleTubePoint(String vehicleTubePoint) {
        this.vehicleTubePoint = vehicleTubePoint;
    }

    public String getVehicleTubeDepartment() {
        return vehicleTubeDepartment;
    }

    /**
     * Like every setter here, it overwrites the previous value outright; there is no merge or
     * history.
     */
    public void setVehicleTubeDepartment(String vehicleTubeDepartment) {
        this.vehicleTubeDepartment = vehicleTubeDepartment;
    }

    public String getWorking() {
        return working;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    public String getDamageFlag() {
        return damageFlag;
    }

    public void setDamageFlag(String damageFlag) {
        this.damageFlag = damageFlag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getAccidentInfo() {
        return accidentInfo;
    }

    public void setAccidentInfo(String accidentInfo) {
        this.accidentInfo = accidentInfo;
    }

    public String getAccidentAnalysis() {
        return accidentAnalysis;
    }

    public void setAccidentAnalysis(String accidentAnalysis) {
        this.accidentAnalysis = accidentAnalysis;
    }

    /**
     * Returns the stored text as is, possibly null; a caller needing a number must parse it and
     * handle failure.
     */
    public String getMainAmount() {
        return mainAmount;
    }

    public void setMainAmount(String mainAmount) {
        this.mainAmount = mainAmount;
    }

    public String getMainAmountMask() {
        return mainAmountMask;
    }

    public void setMainAmountMask(String mainAmountMask) {
        this.mainAmountMask = mainAmountMask;
    }

    public String getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(String estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public String getEstimatedAmountMask() {
        return estimatedAmountMask;
    }

    public void setEstimatedAmountMask(String estimatedAmountMask) {
        this.estimatedAmountMask = estimatedAmountMask;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getCaseStage() {
        return caseStage;
    }

    public void setCaseStage(String caseStage) {
        this.caseStage = caseStage;
    }

    public String getSecondaryAmount() {
        return secondaryAmount;
    }

    public void setSecondaryAmount(String secondaryAmount) {
        this.secondaryAmount = secondaryAmount;
    }

    public String getSecondaryAmountMask() {
        return secondaryAmountMask;
    }

    public void setSecondaryAmountMask(String secondaryAmountMask) {
        this.secondaryAmountMask = secondaryAmountMask;
    }

    public String getPrepaymentAmount() {
        return prepaymentAmount;
    }

    public void setPrepaymentAmount(String prepaymentAmount) {
        this.prepaymentAmount = prepaymentAmount;
    }

    public String getPrepaymentAmountMask() {
        return prepaymentAmountMask;
    }

    public void setPrepaymentAmountMask(String prepaymentAmountMask) {
        this.prepaymentAmountMask = prepaymentAmountMask;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getDetainVehicleFlag() {
        return detainVehicleFlag;
    }

    public void setDetainVehicleFlag(String detainVehicleFlag) {
        this.detainVehicleFlag = detainVehicleFlag;
    }

    public String getLiabilityJudgmentFlag() {
        return liabilityJudgmentFlag;
    }

    public void setLiabilityJudgmentFlag(String liabilityJudgmentFlag) {
        this.liabilityJudgmentFlag = liabilityJudgmentFlag;
    }

    public String getAccidentDetail() {
        return accidentDetail;
    }

    public void setAccidentDetail(String accidentDetail) {
        this.accidentDetail = accidentDetail;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    /**
     * Any status text is accepted; setting it does not touch auditorId, auditor or auditTime.
     */
    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    public String getInjuredAmount() {
        return injuredAmount;
    }

    public void setInjuredAmount(String injuredAmount) {
        this.injuredAmount = injuredAmount;
    }

    public String getInjuredAmountMask() {
        return injuredAmountMask;
    }

    public void setInjuredAmountMask(String injuredAmountMask) {
        this.injuredAmountMask = injuredAmountMask;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public String getFinancialBalance() {
        return financialBalance;
    }

    public void setFinancialBalance(String financialBalance) {
        this.financialBalance = financialBalance;
    }

    public String getIncreaseId() {
        return increaseId;
    }

    public void setIncreaseId(String increaseId) {
        this.increaseId = increaseId;
    }

    public String getIncreaseTime() {
        return increaseTime;
    }

    public void setIncreaseTime(String increaseTime) {
        this.increaseTime = increaseTime;
    }

    public String getIncreaseName() {
        return increaseName;
    }

    public void setIncreaseName(String increaseName) {
        this.increaseName = increaseName;
    }

    public String getVehiclePickupTime() {
        return vehiclePickupTime;
    }

    public void setVehiclePickupTime(String vehiclePickupTime) {
        this.vehiclePickupTime = vehiclePickupTime;
    }

    /**
     * Returns null until setId is called, since the field has no default value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * Returns 0 if setUpdationDate was never called.
     */
    public long getUpdationDate() {
        return updationDate;
    }

    /**
     * Stores any long without checks; the value is not compared with accidentTime or any other
     * field.
     */
    public void setUpdationDate(long updationDate) {
        this.updationDate = updationDate;
    }
}
