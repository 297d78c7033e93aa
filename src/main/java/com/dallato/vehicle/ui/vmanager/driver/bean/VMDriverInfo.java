/*
 * Holds one driver entry: id, name, type, description, employee number, and the check, self,
 * enable and write flags, with plain getters and setters. It is Parcelable so it can pass between
 * Android components. writeToParcel and the Parcel constructor must handle the same nine fields in
 * the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.dallato.vehicle.ui.vmanager.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMDriverInfo implements Parcelable {

    /**
     * New instances start with an empty string, but the Parcel constructor replaces it with
     * whatever was written, including null.
     */
    private String vmId="";
    private String vmDriverName;
    private int vmDriverType;
    private boolean isCheck;
    private String vmDesc;
    private boolean isSelf;
    private String employeeNumber;
    private boolean enableFlag;
    //是否写入该驾驶员
    private boolean writeFlag;

    public String getVmId() {
        return vmId;
    }

    public void setVmId(String vmId) {
        this.vmId = vmId;
    }

    public String getVmDriverName() {
        return vmDriverName;
    }

    public void setVmDriverName(String vmDriverName) {
        this.vmDriverName = vmDriverName;
    }

    public int  getVmDriverType() {
        return vmDriverType;
    }

    public void setVmDriverType(int vmDriverType) {
        this.vmDriverType = vmDriverType;
    }

    public boolean  isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getVmDesc() {
        return vmDesc;
    }

    public void setVmDesc(String vmDesc) {
        this.vmDesc = vmDesc;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public VMDriverInfo() {
    }

    public boolean isWriteFlag() {
        return writeFlag;
    }

    public void setWriteFlag(boolean writeFlag) {
        this.writeFlag = writeFlag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vmDriverName);
        dest.writeInt(this.vmDriverType);
        dest.writeString(this.vmId);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelf ? (byte) 1 : (byte) 0);
        dest.writeString(this.vmDesc);
        dest.writeString(this.employeeNumber);
        dest.writeByte(this.enableFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.writeFlag ? (byte) 1 : (byte) 0);
    }

    protected VMDriverInfo(Parcel in) {
        this.vmDriverName = in.readString();
        this.vmDriverType = in.readInt();
        this.vmId = in.readString();
        this.isCheck = in.readByte() != 0;
        this.isSelf = in.readByte() != 0;
        this.vmDesc = in.readString();
        this.employeeNumber = in.readString();
        this.enableFlag = in.readByte() != 0;
        this.writeFlag = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<VMDriverInfo> CREATOR = new Parcelable.Creator<VMDriverInfo>() {
        @Override
        public VMDriverInfo createFromParcel(Parcel source) {
            return new VMDriverInfo(source);
        }

        @Override
        public VMDriverInfo[] newArray(int size) {
            return new VMDriverInfo[size];
        }
    };
}
