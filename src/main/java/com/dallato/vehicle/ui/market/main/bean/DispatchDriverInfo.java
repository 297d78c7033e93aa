/*
 * Carries one vehicle that can be dispatched, with its plate, network, department, driver id and
 * name, status code and three long times, and moves it between Android components as a Parcel. The
 * Parcel constructor rebuilds the object by reading fields in the same order that writeToParcel
 * writes them: six strings first, then three longs. CREATOR exposes that constructor to the
 * framework, and the public no-argument constructor with its setters fills the object from a
 * reply.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 可调度的车辆的司机信息
 */
public class DispatchDriverInfo implements Parcelable {

    private String plateNumber;//车牌
    private String useNetwork;//网点
    private String useDepartment;//网点部门
    private String usePersonId;//司机id
    private String usePersonName;//司机姓名
    /**
     * The status is stored as a String, so any check against 0, 1 or 2 must compare strings such
     * as "1", not ints.
     */
    private String activeStatus;//车辆状态 0:挂起 1：正常 2：维修

    private long workShiftTime;////上班时间
    private long workClosingTime;//下班时间

    private long userTime;//休息时间

    /**
     * For the JSON reply (the bean is built by reflection).
     */
    public DispatchDriverInfo() {
    }

    /**
     * Each read must match the write in writeToParcel at the same position, because a Parcel
     * carries no field names. Swapping two readString calls would silently put the driver name
     * into the id, for example. A new field must be added at the same place in both methods.
     */
    protected DispatchDriverInfo(Parcel in) {
        plateNumber = in.readString();
        useNetwork = in.readString();
        useDepartment = in.readString();
        usePersonId = in.readString();
        usePersonName = in.readString();
        activeStatus = in.readString();
        // The three longs come after all six strings in both methods. Moving one of them ahead of
        // the strings would shift every later read.
        workShiftTime = in.readLong();
        workClosingTime = in.readLong();
        userTime = in.readLong();
    }

    /**
     * Android finds this static field by its name CREATOR when it unparcels the class. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<DispatchDriverInfo> CREATOR = new Creator<DispatchDriverInfo>() {
        @Override
        public DispatchDriverInfo createFromParcel(Parcel in) {
            return new DispatchDriverInfo(in);
        }

        @Override
        public DispatchDriverInfo[] newArray(int size) {
            return new DispatchDriverInfo[size];
        }
    };

    public long getUserTime() {
        return userTime;
    }

    public void setUserTime(long userTime) {
        this.userTime = userTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public String getUseDepartment() {
        return useDepartment;
    }

    public void setUseDepartment(String useDepartment) {
        this.useDepartment = useDepartment;
    }

    public String getUsePersonId() {
        return usePersonId;
    }

    public void setUsePersonId(String usePersonId) {
        this.usePersonId = usePersonId;
    }

    public String getUsePersonName() {
        return usePersonName;
    }

    public void setUsePersonName(String usePersonName) {
        this.usePersonName = usePersonName;
    }

    public long getWorkShiftTime() {
        return workShiftTime;
    }

    public void setWorkShiftTime(long workShiftTime) {
        this.workShiftTime = workShiftTime;
    }

    public long getWorkClosingTime() {
        return workClosingTime;
    }

    public void setWorkClosingTime(long workClosingTime) {
        this.workClosingTime = workClosingTime;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    /**
     * flags is not used, since only strings and longs are written. A null string is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plateNumber);
        dest.writeString(useNetwork);
        dest.writeString(useDepartment);
        dest.writeString(usePersonId);
        dest.writeString(usePersonName);
        dest.writeString(activeStatus);
        dest.writeLong(workShiftTime);
        dest.writeLong(workClosingTime);
        dest.writeLong(userTime);
    }
}
