/*
 * Wraps the result of dispatching a booking or of giving it up: a DispathInfo, a NoDispatchInfo
 * and an int type code, passed between Android components as a Parcel. Both nested objects go
 * through writeParcelable, which records null, so either half may be absent and comes back as null
 * after unparceling.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 预约单的调度和放弃调度的信息
 */
public class DispatchOrNoDispatchInfo implements Parcelable {

    private DispathInfo dispathInfo;
    private NoDispatchInfo noDispatchInfo;

    /**
     * See the accessor comments for the codes. Note that 2 is not among them.
     */
    private int type;


    protected DispatchOrNoDispatchInfo(Parcel in) {
        // Each nested object is read with its own class's loader, in the same order as
        // writeToParcel. The type int is read last, after both objects.
        dispathInfo = in.readParcelable(DispathInfo.class.getClassLoader());
        noDispatchInfo = in.readParcelable(NoDispatchInfo.class.getClassLoader());
        type = in.readInt();
    }

    public DispatchOrNoDispatchInfo() {

    }

    public static final Creator<DispatchOrNoDispatchInfo> CREATOR = new Creator<DispatchOrNoDispatchInfo>() {
        @Override
        public DispatchOrNoDispatchInfo createFromParcel(Parcel in) {
            return new DispatchOrNoDispatchInfo(in);
        }

        @Override
        public DispatchOrNoDispatchInfo[] newArray(int size) {
            return new DispatchOrNoDispatchInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on to each nested object's own writeToParcel.
        dest.writeParcelable(dispathInfo, flags);
        dest.writeParcelable(noDispatchInfo, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DispathInfo getDispathInfo() {
        return dispathInfo;
    }

    public void setDispathInfo(DispathInfo dispathInfo) {
        this.dispathInfo = dispathInfo;
    }

    public NoDispatchInfo getNoDispatchInfo() {
        return noDispatchInfo;
    }

    public void setNoDispatchInfo(NoDispatchInfo noDispatchInfo) {
        this.noDispatchInfo = noDispatchInfo;
    }


    /**
     * 类型 0是已调度，1失败，3冲突
     **/
    public int getType() {
        return type;
    }

    /**
     * 类型 0是已调度，1失败，3冲突
     **/
    public void setType(int type) {
        this.type = type;
    }
}
