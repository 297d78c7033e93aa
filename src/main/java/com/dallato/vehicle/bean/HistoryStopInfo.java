/*
 * Holds one stop point of a track, with its duration, start time, coordinates and address, and
 * moves it through a Parcel. writeToParcel writes the longs, doubles and string in a fixed order,
 * which the Parcel constructor, reached via CREATOR, reads back.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹停车点;地图标记在extra "histop"中携带
 */
public class HistoryStopInfo implements Parcelable {

    private long stoppedTime;//停车时长(毫秒)
    private long receiveTime;//开始停车时间
    /**
     * Stored as given; nothing here checks the range or the coordinate system.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String address;//地址

    public HistoryStopInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HistoryStopInfo(Parcel in) {
        stoppedTime = in.readLong();
        receiveTime = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(stoppedTime);
        dest.writeLong(receiveTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static field that the framework reads to rebuild the class from a Parcel.
     */
    public static final Creator<HistoryStopInfo> CREATOR = new Creator<HistoryStopInfo>() {
        @Override
        public HistoryStopInfo createFromParcel(Parcel in) {
            return new HistoryStopInfo(in);
        }

        @Override
        public HistoryStopInfo[] newArray(int size) {
            return new HistoryStopInfo[size];
        }
    };

    public long getStoppedTime() {
        return stoppedTime;
    }

    public void setStoppedTime(long stoppedTime) {
        this.stoppedTime = stoppedTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
