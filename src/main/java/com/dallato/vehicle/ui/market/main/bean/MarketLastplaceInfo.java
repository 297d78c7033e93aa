/*
 * Holds one vehicle's latest reported position and state (address, plate, coordinates, speed,
 * mileage, several times and integer status codes) as a plain bean that can travel between Android
 * components inside a Parcel. Values arrive either one by one through the setters or all at once
 * from a Parcel through the protected constructor. writeToParcel emits them in exactly the order
 * that constructor reads them: seven strings, seven doubles, four longs, then five ints. The two
 * sequences are kept in step by hand, so any field that is added, removed or moved must change in
 * both at the same position.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 营销获取车辆位置信息
 */
public class MarketLastplaceInfo implements Parcelable{

    /**
     * Any of these strings may be null; writeString and readString carry null through a Parcel, so
     * a null address comes back as null rather than as an empty string.
     */
    private String address;
    private String useNetwork;
    private String remark;
    private String vehicleType;
    private String area;
    private String plateNumber;
    private String deviceMobile;

    /**
     * Doubles and longs default to 0 when never set, so after a round trip a zero coordinate or
     * time looks the same as one that was never filled in.
     */
    private double speed;
    private double latitude;
    private double longitude;
    private double direction;
    private double baiduLat;
    private double baiduLng;
    private double mileage;

    private long receiveTime;
    private long continueTime;
    private long sysTime;
    private long stopTime;


    /**
     * These ints are status codes whose meanings are defined outside this class; nothing here
     * checks or limits their range.
     */
    private int overSpeed;
    private int onLine;
    private int accStatus;
    private int doorStatus;
    private int vehicleStatus;

    /**
     * Leaves every string null and every number 0; callers fill the object through the setters.
     */
    public MarketLastplaceInfo() {
    }

    /**
     * Each read takes the next value of its type from the Parcel, so this list must match
     * writeToParcel entry for entry; one read out of place shifts and misreads every field after
     * it.
     */
    protected MarketLastplaceInfo(Parcel in) {
        address = in.readString();
        useNetwork = in.readString();
        remark = in.readString();
        vehicleType = in.readString();
        area = in.readString();
        plateNumber = in.readString();
        deviceMobile = in.readString();
        // From here on every value has a fixed width: 7 doubles × 8 + 4 longs × 8 + 5 ints × 4 =
        // 108 bytes after the variable-length strings.
        speed = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        direction = in.readDouble();
        baiduLat = in.readDouble();
        baiduLng = in.readDouble();
        mileage = in.readDouble();
        receiveTime = in.readLong();
        continueTime = in.readLong();
        sysTime = in.readLong();
        stopTime = in.readLong();
        overSpeed = in.readInt();
        onLine = in.readInt();
        accStatus = in.readInt();
        doorStatus = in.readInt();
        vehicleStatus = in.readInt();
    }

    /**
     * The platform looks up this public static field by the exact name CREATOR to rebuild objects;
     * createFromParcel hands the Parcel to the protected constructor and newArray sizes arrays for
     * typed array reads.
     */
    public static final Creator<MarketLastplaceInfo> CREATOR = new Creator<MarketLastplaceInfo>() {
        @Override
        public MarketLastplaceInfo createFromParcel(Parcel in) {
            return new MarketLastplaceInfo(in);
        }

        @Override
        public MarketLastplaceInfo[] newArray(int size) {
            return new MarketLastplaceInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because only strings and primitives are written, none of which
     * depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(useNetwork);
        dest.writeString(remark);
        dest.writeString(vehicleType);
        dest.writeString(area);
        dest.writeString(plateNumber);
        dest.writeString(deviceMobile);
        dest.writeDouble(speed);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(direction);
        dest.writeDouble(baiduLat);
        dest.writeDouble(baiduLng);
        dest.writeDouble(mileage);
        dest.writeLong(receiveTime);
        dest.writeLong(continueTime);
        dest.writeLong(sysTime);
        dest.writeLong(stopTime);
        dest.writeInt(overSpeed);
        dest.writeInt(onLine);
        dest.writeInt(accStatus);
        dest.writeInt(doorStatus);
        dest.writeInt(vehicleStatus);
    }

    /**
     * Getters return stored values unchanged and setters store any value, null or out of range,
     * without checks.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public double getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    public double getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(double baiduLng) {
        this.baiduLng = baiduLng;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getContinueTime() {
        return continueTime;
    }

    public void setContinueTime(long continueTime) {
        this.continueTime = continueTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public int getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(int accStatus) {
        this.accStatus = accStatus;
    }

    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    public int getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(int vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }
}
