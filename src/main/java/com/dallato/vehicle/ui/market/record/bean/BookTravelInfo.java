/*
 * Carries one booked trip, with customer name, meeting address, meeting reason, booking time and
 * travel type, and makes it Parcelable so it can pass between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: three strings, then the
 * long, then the int. CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 * It also rebuilds arrays of them.
 */
package com.dallato.vehicle.ui.market.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*****************************************************************
 * 预约出车信息
 ****************************************************************/
public class BookTravelInfo implements Parcelable {
    private String customerName;//客户名称
    private String meetAddress;//会面地址
    private String meetReason;//会面事由
    private long bookingTime;//预约订车时间
    private int travelType;//订车类型

    /**
     * The no-argument constructor leaves the strings null and the numbers zero until the setters
     * run.
     */
    public BookTravelInfo() {
    }

    /**
     * The fields are read back in exactly the order writeToParcel wrote them. Changing the order
     * in only one of the two would put values into the wrong fields.
     */
    protected BookTravelInfo(Parcel in) {
        customerName = in.readString();
        meetAddress = in.readString();
        meetReason = in.readString();
        bookingTime = in.readLong();
        travelType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written first, then bookingTime and travelType; a new field must be
        // added at the same point in both methods.
        dest.writeString(customerName);
        dest.writeString(meetAddress);
        dest.writeString(meetReason);
        dest.writeLong(bookingTime);
        dest.writeInt(travelType);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<BookTravelInfo> CREATOR = new Creator<BookTravelInfo>() {
        @Override
        public BookTravelInfo createFromParcel(Parcel in) {
            return new BookTravelInfo(in);
        }

        @Override
        public BookTravelInfo[] newArray(int size) {
            return new BookTravelInfo[size];
        }
    };

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMeetAddress() {
        return meetAddress;
    }

    public void setMeetAddress(String meetAddress) {
        this.meetAddress = meetAddress;
    }

    public String getMeetReason() {
        return meetReason;
    }

    public void setMeetReason(String meetReason) {
        this.meetReason = meetReason;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(long bookingTime) {
        this.bookingTime = bookingTime;
    }
}
