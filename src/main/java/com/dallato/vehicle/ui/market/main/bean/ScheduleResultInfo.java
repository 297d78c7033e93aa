/*
 * Groups the result of one scheduling step: a list of ScheduleTaxiBookInfo entries, a nested
 * SendResponseInfo and two strings. Both nested types must themselves be Parcelable with a
 * CREATOR, because the list is rebuilt through ScheduleTaxiBookInfo.CREATOR and the single object
 * through readParcelable. Parcel order is list, nested object, useStatus, remark, and read and
 * write must keep it.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc: 调度结果
 */
public class ScheduleResultInfo implements Parcelable {

    private List<ScheduleTaxiBookInfo> taxiBookingList;
    private SendResponseInfo sendResponse;
    private String useStatus;
    private String remark;

    /**
     * For the JSON reply (the bean is built by reflection).
     */
    public ScheduleResultInfo() {
    }

    /**
     * Read from a parcel. A list written as null is read back as null; an empty list is read back
     * as an empty list.
     */
    protected ScheduleResultInfo(Parcel in) {
        taxiBookingList = in.createTypedArrayList(ScheduleTaxiBookInfo.CREATOR);
        // readParcelable needs a class loader that can find SendResponseInfo; since
        // writeParcelable also stores the class name, a null sendResponse comes back as null.
        sendResponse = in.readParcelable(SendResponseInfo.class.getClassLoader());
        useStatus = in.readString();
        remark = in.readString();
    }

    public static final Creator<ScheduleResultInfo> CREATOR = new Creator<ScheduleResultInfo>() {
        @Override
        public ScheduleResultInfo createFromParcel(Parcel in) {
            return new ScheduleResultInfo(in);
        }

        @Override
        public ScheduleResultInfo[] newArray(int size) {
            return new ScheduleResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each element without its class name, so
        // every element is read back through ScheduleTaxiBookInfo.CREATOR.
        dest.writeTypedList(taxiBookingList);
        dest.writeParcelable(sendResponse, flags);
        dest.writeString(useStatus);
        dest.writeString(remark);
    }

    /**
     * Returns the stored list itself, so changes made through it change this object too.
     */
    public List<ScheduleTaxiBookInfo> getTaxiBookingList() {
        return taxiBookingList;
    }

    public void setTaxiBookingList(List<ScheduleTaxiBookInfo> taxiBookingList) {
        this.taxiBookingList = taxiBookingList;
    }

    public SendResponseInfo getSendResponse() {
        return sendResponse;
    }

    public void setSendResponse(SendResponseInfo sendResponse) {
        this.sendResponse = sendResponse;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
