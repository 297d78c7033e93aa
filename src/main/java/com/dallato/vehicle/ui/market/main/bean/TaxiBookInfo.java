/*
 * Holds one booking as shown in a list or on a map: customer and address details, several flag
 * strings, booking and arrival times, start and meeting coordinates, plus two extra fields,
 * taxiNoIndex and markderIndex. It is a Parcelable bean set through setters or rebuilt from a
 * Parcel. The Parcel order is thirteen strings, two longs, four doubles, then taxiNoIndex as a
 * string and markderIndex as an int. That order differs from NoDispatchInfo, which puts doubles
 * before longs, so each class's write and read lists must be edited together and never copied from
 * the other.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxiBookInfo implements Parcelable{

    /**
     * The flag-like fields isCheck, isCancel, isEvaluate and hasPic are kept as strings; this
     * class never interprets their values, and any of them may be null.
     */
    private String bookingCode;
    private String customerName;
    private String meetAddress;
    private String meetReason;
    private String startAddress;
    private String isCheck;
    private String isCancel;
    private String isEvaluate;
    private String hasPic;
    private String customerId;
    private String customerResource;
    private String bookingType;
    private String id;

    /**
     * Times are written before coordinates in this class's Parcel layout; both default to 0 when
     * unset.
     */
    private long bookingTime;
    private long arrivalTime;

    private double startLongitude;
    private double startLatitude;
    private double meetLongitude;
    private double meetLatitude;

    /**
     * Although a string, taxiNoIndex is parceled after the doubles rather than with the other
     * strings.
     */
    private String taxiNoIndex;

    /**
     * Defaults to 0; the setter accepts any int, including negatives.
     */
    private int markderIndex;

    public TaxiBookInfo() {
    }

    /**
     * Reads values in writeToParcel's exact order; since the types are interleaved (strings,
     * longs, doubles, a string, an int), a misplaced read shifts and corrupts every field after
     * it.
     */
    protected TaxiBookInfo(Parcel in) {
        bookingCode = in.readString();
        customerName = in.readString();
        meetAddress = in.readString();
        meetReason = in.readString();
        startAddress = in.readString();
        isCheck = in.readString();
        isCancel = in.readString();
        isEvaluate = in.readString();
        hasPic = in.readString();
        customerId = in.readString();
        customerResource = in.readString();
        bookingType = in.readString();
        id = in.readString();
        // After the thirteen strings come 2 longs × 8 + 4 doubles × 8 = 48 fixed bytes, then one
        // more string and a final 4-byte int.
        bookingTime = in.readLong();
        arrivalTime = in.readLong();
        startLongitude = in.readDouble();
        startLatitude = in.readDouble();
        meetLongitude = in.readDouble();
        meetLatitude = in.readDouble();
        taxiNoIndex = in.readString();
        markderIndex = in.readInt();
    }

    /**
     * Kept public static and named CREATOR so the platform can find it; createFromParcel delegates
     * to the protected constructor and newArray supplies typed arrays.
     */
    public static final Creator<TaxiBookInfo> CREATOR = new Creator<TaxiBookInfo>() {
        @Override
        public TaxiBookInfo createFromParcel(Parcel in) {
            return new TaxiBookInfo(in);
        }

        @Override
        public TaxiBookInfo[] newArray(int size) {
            return new TaxiBookInfo[size];
        }
    };

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the protected constructor entry for entry; flags is ignored because only strings and
     * primitives are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingCode);
        dest.writeString(customerName);
        dest.writeString(meetAddress);
        dest.writeString(meetReason);
        dest.writeString(startAddress);
        dest.writeString(isCheck);
        dest.writeString(isCancel);
        dest.writeString(isEvaluate);
        dest.writeString(hasPic);
        dest.writeString(customerId);
        dest.writeString(customerResource);
        dest.writeString(bookingType);
        dest.writeString(id);
        dest.writeLong(bookingTime);
        dest.writeLong(arrivalTime);
        dest.writeDouble(startLongitude);
        dest.writeDouble(startLatitude);
        dest.writeDouble(meetLongitude);
        dest.writeDouble(meetLatitude);
        // Must stay after the coordinates here, because the constructor reads taxiNoIndex only
        // after the four doubles.
        dest.writeString(taxiNoIndex);
        dest.writeInt(markderIndex);
    }


    /**
     * Accessors store and return values unchanged, with no null or range checks.
     */
    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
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

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getHasPic() {
        return hasPic;
    }

    public void setHasPic(String hasPic) {
        this.hasPic = hasPic;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerResource() {
        return customerResource;
    }

    public void setCustomerResource(String customerResource) {
        this.customerResource = customerResource;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(long bookingTime) {
        this.bookingTime = bookingTime;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getMeetLongitude() {
        return meetLongitude;
    }

    public void setMeetLongitude(double meetLongitude) {
        this.meetLongitude = meetLongitude;
    }

    public double getMeetLatitude() {
        return meetLatitude;
    }

    public void setMeetLatitude(double meetLatitude) {
        this.meetLatitude = meetLatitude;
    }

    public int getMarkderIndex() {
        return markderIndex;
    }

    public void setMarkderIndex(int markderIndex) {
        this.markderIndex = markderIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaxiNoIndex() {
        return taxiNoIndex;
    }

    public void setTaxiNoIndex(String taxiNoIndex) {
        this.taxiNoIndex = taxiNoIndex;
    }

}
