/*
 * Describes one site (department) by its node ID and name, and implements Parcelable so a chosen
 * site can be put in an Intent extra. writeToParcel writes nodeId then deptName, and the Android
 * framework rebuilds the object through CREATOR, which calls the Parcel constructor to read the
 * two strings back.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网点(部门)信息;选择后放在extra "SiteInfo"中传递
 */
public class SiteInfo implements Parcelable {

    private String nodeId;//网点ID
    private String deptName;//网点名称

    public SiteInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SiteInfo(Parcel in) {
        nodeId = in.readString();
        deptName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor; otherwise every later field is read into the wrong slot.
        dest.writeString(nodeId);
        dest.writeString(deptName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    /**
     * The framework finds this public static field by the name CREATOR when it unparcels a
     * SiteInfo.
     */
    public static final Creator<SiteInfo> CREATOR = new Creator<SiteInfo>() {
        @Override
        public SiteInfo createFromParcel(Parcel in) {
            return new SiteInfo(in);
        }

        @Override
        public SiteInfo[] newArray(int size) {
            return new SiteInfo[size];
        }
    };

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
