/*
 * Carries one repair record found by plate: ids for the record and the vehicle, its work-order
 * code, entry and leave times, and an integer status. Every value passes through its getter and
 * setter unchanged. The times stay strings, so no parsing or formatting is done here.
 */
package com.dallato.vehicle.ui.vmanager.repair.bean;

import java.io.Serializable;

/**
 * 维修车辆(按车牌查到的报修单)
 * Serializable: it travels as the "repairCarInfo" extra. handleStatus 10 = 已离场.
 */
public class RepairCarInfo implements Serializable {

    private String id;//报修单id
    private String vehicleId;//车辆id
    private String plateNumber;//车牌号
    private String maintenaceCode;//报修工单编号
    private String entranceTime;//入场时间
    private String leaveTime;//离场时间
    /**
     * This is a primitive int, so it reads 0 when it was never set, and an unset status cannot be
     * told apart from a real 0.
     */
    private int handleStatus;//操作状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }
}
