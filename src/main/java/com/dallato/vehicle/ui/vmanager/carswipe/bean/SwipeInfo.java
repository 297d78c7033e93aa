/*
 * Holds one vehicle pickup-or-return record as plain fields with getters and setters and no logic
 * of its own. CarSwipeFragment receives it from the scanner screen as the "swipeInfo" Intent extra
 * and reads it to choose a mode. A returnFlag of "10" selects the return layout, where the
 * proposed mileage is returnGpsKm minus startGpsKm plus startKm. Otherwise
 * tempVehicleAttributeType "30" decides whether the pickup mileage may be edited.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.bean;

import java.io.Serializable;

/**
 * Serializable lets the record pass between activities through Intent extras; every field is a
 * String, long or double, so default Java serialization covers the whole object.
 */
public class SwipeInfo implements Serializable {
    private String vehicleId;
    private String plateNumber;
    private String deviceMobile;
    private String uploader;
    private String uploaderPoint;
    private double extractKm; //提车GPS距离 == 送车GPS距离
    private String recordType; //类型
    private String pdaCode;
    private String manageCode;
    private String startDriver; //提车司机
    private long startTime; //提车时间
    /**
     * Base odometer value that the return screen adds to the GPS distance travelled, e.g. 8000
     * plus a 50 km GPS difference gives 8050.0.
     */
    private double startKm; //本地提车
    /**
     * Subtracted from returnGpsKm to get the GPS distance driven; if returnGpsKm is smaller, the
     * difference is negative and the return screen leaves the mileage blank.
     */
    private double startGpsKm; //GPS提车
    private String returnDriver;// 送车司机
    private long returnTime; //送车时间
    /**
     * Shown as the prefilled mileage in pickup mode through string concatenation, so an unset
     * value appears as "0.0".
     */
    private double returnKm; //本地送车
    private double returnGpsKm; //GPS送车
    private String user; // openid
    private String createdBy;// userid
    private long creationDate; //时间截
    /**
     * Compared by exact string equality, so values such as " 10" or null fall back to pickup mode.
     */
    private String returnFlag;//送车状态标识 10已送车
    /**
     * Only the value "30" has an effect: it enables the mileage field in pickup mode, and any
     * other value, including null, leaves it read-only.
     */
    private String tempVehicleAttributeType;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploaderPoint(String uploaderPoint) {
        this.uploaderPoint = uploaderPoint;
    }

    public String getUploaderPoint() {
        return uploaderPoint;
    }

    /**
     * Takes an int and widens it into the double field, so values set here have no fractional part
     * even though the getter returns a double.
     */
    public void setExtractKm(int extractKm) {
        this.extractKm = extractKm;
    }

    public double getExtractKm() {
        return extractKm;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setPdaCode(String pdaCode) {
        this.pdaCode = pdaCode;
    }

    public String getPdaCode() {
        return pdaCode;
    }

    public void setManageCode(String manageCode) {
        this.manageCode = manageCode;
    }

    public String getManageCode() {
        return manageCode;
    }

    public void setStartDriver(String startDriver) {
        this.startDriver = startDriver;
    }

    public String getStartDriver() {
        return startDriver;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public double getStartKm() {
        return startKm;
    }

    public void setStartGpsKm(double startGpsKm) {
        this.startGpsKm = startGpsKm;
    }

    public double getStartGpsKm() {
        return startGpsKm;
    }

    public void setReturnDriver(String returnDriver) {
        this.returnDriver = returnDriver;
    }

    public String getReturnDriver() {
        return returnDriver;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnKm(double returnKm) {
        this.returnKm = returnKm;
    }

    public double getReturnKm() {
        return returnKm;
    }

    public void setReturnGpsKm(double returnGpsKm) {
        this.returnGpsKm = returnGpsKm;
    }

    public double getReturnGpsKm() {
        return returnGpsKm;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getTempVehicleAttributeType() {
        return tempVehicleAttributeType;
    }

    public void setTempVehicleAttributeType(String tempVehicleAttributeType) {
        this.tempVehicleAttributeType = tempVehicleAttributeType;
    }
}
