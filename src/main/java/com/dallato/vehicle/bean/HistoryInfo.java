/*
 * Records one historical position report for a vehicle: plate, device number, address, status
 * strings, receive, system and stopped times, speed, heading, mileage and both raw and Baidu
 * coordinates. Unlike DevicesInfo, it keeps accStatus and speed as strings, so callers must parse
 * them before doing arithmetic. It is Parcelable, and the Parcel constructor and writeToParcel()
 * share one field order.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryInfo implements Parcelable {

    /**
     * A String here, while DevicesInfo holds accStatus as an int, so the value cannot be copied
     * between them without conversion.
     */
    private String accStatus;
    private String address;
    private String deviceMobile;
    private String plateNumber;//车牌号
    private String doorStatus;//门状态
    /**
     * All three times are longs; this class does no unit conversion on them.
     */
    private long receiveTime;//服务器接收时间
    private long sysTime;//系统时间
    private long stoppedTime;//停车时长
    /**
     * Kept as text, so an empty or non-numeric value reaches callers unchanged.
     */
    private String speed;
    private float direction;//车辆方位
    private float mileage;//里程
    /**
     * latitude/longitude hold the raw pair and baidulat/baidulng the Baidu-system pair; nothing
     * here converts between them.
     */
    private double latitude;
    private double baidulat;
    private double longitude;
    private double baidulng;

    public HistoryInfo() {
    }

    /**
     * Reads the strings, the three longs, speed, the two floats and the four doubles in the write
     * order. The coordinates alternate latitude, Baidu latitude, longitude, Baidu longitude,
     * unlike DevicesInfo, which writes raw longitude and latitude first and then the Baidu pair.
     */
    protected HistoryInfo(Parcel in) {
        accStatus = in.readString();
        address = in.readString();
        deviceMobile = in.readString();
        plateNumber = in.readString();
        doorStatus = in.readString();
        receiveTime = in.readLong();
        sysTime = in.readLong();
        stoppedTime = in.readLong();
        speed = in.readString();
        direction = in.readFloat();
        mileage = in.readFloat();
        latitude = in.readDouble();
        baidulat = in.readDouble();
        longitude = in.readDouble();
        baidulng = in.readDouble();
    }

    /**
     * A new field must be written at the same position where the Parcel constructor reads it, or
     * every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accStatus);
        dest.writeString(address);
        dest.writeString(deviceMobile);
        dest.writeString(plateNumber);
        dest.writeString(doorStatus);
        dest.writeLong(receiveTime);
        dest.writeLong(sysTime);
        dest.writeLong(stoppedTime);
        dest.writeString(speed);
        dest.writeFloat(direction);
        dest.writeFloat(mileage);
        dest.writeDouble(latitude);
        dest.writeDouble(baidulat);
        dest.writeDouble(longitude);
        dest.writeDouble(baidulng);
    }

    /**
     * Used by Parcel and Intent extras to recreate reports; newArray returns only empty slots.
     */
    public static final Creator<HistoryInfo> CREATOR = new Creator<HistoryInfo>() {
        @Override
        public HistoryInfo createFromParcel(Parcel in) {
            return new HistoryInfo(in);
        }

        @Override
        public HistoryInfo[] newArray(int size) {
            return new HistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getStoppedTime() {
        return stoppedTime;
    }

    public void setStoppedTime(long stoppedTime) {
        this.stoppedTime = stoppedTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getBaidulat() {
        return baidulat;
    }

    public void setBaidulat(double baidulat) {
        this.baidulat = baidulat;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getBaidulng() {
        return baidulng;
    }

    public void setBaidulng(double baidulng) {
        this.baidulng = baidulng;
    }
}
