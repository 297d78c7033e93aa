/*
 * Carries one alarm video record between screens as a Parcelable. writeToParcel flattens the
 * fields, and the Parcel constructor, reached through CREATOR, rebuilds them in the same order.
 * The other members are plain accessors with no validation, so any field may be null or zero.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险报警视频;放在extra "armVideoInfo"中传递
 */
public class ArmVideoInfo implements Parcelable {

    private String vehicleNo;//车牌号
    private String eventType;//报警类型
    private String location;//地址
    private String picUrl;//预览图
    private String videoUrl;//视频地址
    /**
     * Kept as text, so no unit or number format is applied here.
     */
    private String speed;//车速
    private long riskTime;//报警时间
    private long playTime;//视频时长(毫秒)

    public ArmVideoInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ArmVideoInfo(Parcel in) {
        vehicleNo = in.readString();
        eventType = in.readString();
        location = in.readString();
        picUrl = in.readString();
        videoUrl = in.readString();
        speed = in.readString();
        riskTime = in.readLong();
        playTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleNo);
        dest.writeString(eventType);
        dest.writeString(location);
        dest.writeString(picUrl);
        dest.writeString(videoUrl);
        dest.writeString(speed);
        dest.writeLong(riskTime);
        dest.writeLong(playTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel the class. newArray only
     * allocates, leaving null elements.
     */
    public static final Creator<ArmVideoInfo> CREATOR = new Creator<ArmVideoInfo>() {
        @Override
        public ArmVideoInfo createFromParcel(Parcel in) {
            return new ArmVideoInfo(in);
        }

        @Override
        public ArmVideoInfo[] newArray(int size) {
            return new ArmVideoInfo[size];
        }
    };

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getRiskTime() {
        return riskTime;
    }

    public void setRiskTime(long riskTime) {
        this.riskTime = riskTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
