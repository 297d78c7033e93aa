/*
 * Describes one tracked vehicle device: identifiers, plate and business fields, position in both
 * raw and Baidu coordinates, speed and heading, assigned drivers, last report time, several status
 * codes and a UI selection flag. It is Parcelable so a device can travel in Intents and Bundles.
 * Its vmsId is the key that AppContext.removeDuplicateUser() sorts and deduplicates by. The Parcel
 * constructor and writeToParcel() must keep one shared field order.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DevicesInfo implements Parcelable {

    /**
     * Must be non-null in any list passed to AppContext.removeDuplicateUser(), which calls
     * compareTo on this value directly.
     */
    private String vmsId;//唯一标识
    private String plateNumber;//车牌号
    private String containerLength;//集货箱长度
    /**
     * These int codes are stored as received; no method in this class interprets their values.
     */
    private int businessType;
    private String url;
    private String deviceMobile;
    private String address;//地址
    /**
     * The raw longitude/latitude and the Baidu pair are stored separately; nothing here converts
     * one into the other, so callers choose which pair to use.
     */
    private double longitude;//经度
    private double latitude;//纬度
    private double baidulat;//百度纬度
    private double baidulng;//百度经度
    private float speed;
    private float direction;//方向
    /**
     * May be null; a null list survives parcelling as null rather than becoming an empty list.
     */
    private List<DriverInfoJson> driver;//驾驶员列表
    private long lastTime;//最后上报时间
    private int accStatus;
    private int onLine;//在线，离线
    private int vehicleStatus;//车辆状态
    private int vehicleType;//车辆类型
    private int tailboardFlag;
    /**
     * UI state kept on the model and parcelled as a byte, 1 for true and 0 for false.
     */
    private boolean selected;

    public DevicesInfo() {
    }

    /**
     * Reads fields in the write order, which is not the declaration order: vmsId comes thirteenth,
     * after direction, so a new field must be added at the same position in both methods.
     */
    protected DevicesInfo(Parcel in) {
        plateNumber = in.readString();
        containerLength = in.readString();
        businessType = in.readInt();
        url = in.readString();
        deviceMobile = in.readString();
        address = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        baidulat = in.readDouble();
        baidulng = in.readDouble();
        speed = in.readFloat();
        direction = in.readFloat();
        vmsId = in.readString();
        // Rebuilt through DriverInfoJson.CREATOR, which reads back the two strings DriverInfoJson
        // writes.
        driver = in.createTypedArrayList(DriverInfoJson.CREATOR);
        lastTime = in.readLong();
        accStatus = in.readInt();
        onLine = in.readInt();
        vehicleStatus = in.readInt();
        vehicleType = in.readInt();
        tailboardFlag = in.readInt();
        // Any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plateNumber);
        dest.writeString(containerLength);
        dest.writeInt(businessType);
        dest.writeString(url);
        dest.writeString(deviceMobile);
        dest.writeString(address);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeDouble(baidulat);
        dest.writeDouble(baidulng);
        dest.writeFloat(speed);
        dest.writeFloat(direction);
        dest.writeString(vmsId);
        // writeTypedList calls writeToParcel on each driver and writes -1 for a null list.
        dest.writeTypedList(driver);
        dest.writeLong(lastTime);
        dest.writeInt(accStatus);
        dest.writeInt(onLine);
        dest.writeInt(vehicleStatus);
        dest.writeInt(vehicleType);
        dest.writeInt(tailboardFlag);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Lets Parcel and Intent extras recreate devices; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<DevicesInfo> CREATOR = new Creator<DevicesInfo>() {
        @Override
        public DevicesInfo createFromParcel(Parcel in) {
            return new DevicesInfo(in);
        }

        @Override
        public DevicesInfo[] newArray(int size) {
            return new DevicesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVmsId() {
        return vmsId;
    }

    public void setVmsId(String vmsId) {
        this.vmsId = vmsId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(String containerLength) {
        this.containerLength = containerLength;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public double getBaidulng() {
        return baidulng;
    }

    public void setBaidulng(double baidulng) {
        this.baidulng = baidulng;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public List<DriverInfoJson> getDriver() {
        return driver;
    }

    public void setDriver(List<DriverInfoJson> driver) {
        this.driver = driver;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(int accStatus) {
        this.accStatus = accStatus;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public int getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(int vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getTailboardFlag() {
        return tailboardFlag;
    }

    public void setTailboardFlag(int tailboardFlag) {
        this.tailboardFlag = tailboardFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
