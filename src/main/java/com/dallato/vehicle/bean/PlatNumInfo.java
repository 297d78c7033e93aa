/*
 * Holds one vehicle's identifiers, plate number and device phone number as four strings, and moves
 * them through a Parcel written and read in the same fixed order.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车牌信息;选择车辆后放在extra "platNumber"/"platNumInfo"中传递
 */
public class PlatNumInfo implements Parcelable {

    /**
     * Separate from vehicleId. Both are carried unchanged, and nothing here relates them.
     */
    private String vmsId;//车辆唯一标识
    private String vehicleId;//车辆ID
    private String plateNumber;//车牌号
    private String deviceMobile;//设备手机号

    public PlatNumInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PlatNumInfo(Parcel in) {
        vmsId = in.readString();
        vehicleId = in.readString();
        plateNumber = in.readString();
        deviceMobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vmsId);
        dest.writeString(vehicleId);
        dest.writeString(plateNumber);
        dest.writeString(deviceMobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static field the framework reads by name to unparcel the class. newArray returns an
     * array of nulls.
     */
    public static final Creator<PlatNumInfo> CREATOR = new Creator<PlatNumInfo>() {
        @Override
        public PlatNumInfo createFromParcel(Parcel in) {
            return new PlatNumInfo(in);
        }

        @Override
        public PlatNumInfo[] newArray(int size) {
            return new PlatNumInfo[size];
        }
    };

    public String getVmsId() {
        return vmsId;
    }

    public void setVmsId(String vmsId) {
        this.vmsId = vmsId;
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

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }
}
