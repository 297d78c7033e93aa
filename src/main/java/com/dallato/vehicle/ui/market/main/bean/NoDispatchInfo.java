/*
 * Holds one booking record: user and customer details, the start and meeting addresses with their
 * coordinates, and booking and arrival times. It is a plain Parcelable bean filled through setters
 * or rebuilt from a Parcel by the protected constructor. writeToParcel and that constructor share
 * one fixed order: thirteen strings, four doubles, two longs. TaxiBookInfo holds many of the same
 * fields but parcels its longs before its doubles, so code copied between the two classes must
 * keep each class's own order.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoDispatchInfo implements Parcelable {

    /**
     * All thirteen strings may be null; a null survives a Parcel round trip as null.
     */
    private String bookingCode;
    private String user;
    private String userPoint;
    private String userDepartment;
    private String userJobFunction;
    private String customerName;
    private String meetAddress;
    private String meetReason;
    private String startAddress;
    private String customerId;
    private String customerResource;
    private String bookingType;
    private String id;

    /**
     * Coordinates come in two pairs, start and meeting, and within each pair longitude is written
     * and read before latitude; swapping the two in only one method would silently exchange them.
     */
    private double startLongitude;
    private double startLatitude;
    private double meetLongitude;
    private double meetLatitude;

    /**
     * Both times default to 0 when not set; this class attaches no unit or time zone to them.
     */
    private long bookingTime;
    private long arrivalTime;

    /**
     * Leaves strings null and numbers 0 so the object can be filled field by field through the
     * setters.
     */
    public NoDispatchInfo() {
    }

    /**
     * Reads in the same sequence writeToParcel writes, one value per field; a single entry out of
     * place shifts every later read.
     */
    protected NoDispatchInfo(Parcel in) {
        bookingCode = in.readString();
        user = in.readString();
        userPoint = in.readString();
        userDepartment = in.readString();
        userJobFunction = in.readString();
        customerName = in.readString();
        meetAddress = in.readString();
        meetReason = in.readString();
        startAddress = in.readString();
        customerId = in.readString();
        customerResource = in.readString();
        bookingType = in.readString();
        id = in.readString();
        // The fixed-width tail is 4 doubles × 8 + 2 longs × 8 = 48 bytes following the thirteen
        // strings.
        startLongitude = in.readDouble();
        startLatitude = in.readDouble();
        meetLongitude = in.readDouble();
        meetLatitude = in.readDouble();
        bookingTime = in.readLong();
        arrivalTime = in.readLong();
    }

    /**
     * Must stay public static and named CREATOR so the platform can find it; createFromParcel
     * delegates to the protected constructor and newArray supplies typed arrays.
     */
    public static final Creator<NoDispatchInfo> CREATOR = new Creator<NoDispatchInfo>() {
        @Override
        public NoDispatchInfo createFromParcel(Parcel in) {
            return new NoDispatchInfo(in);
        }

        @Override
        public NoDispatchInfo[] newArray(int size) {
            return new NoDispatchInfo[size];
        }
    };

    /**
     * Returns 0 since no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, then doubles, then longs; flags is unused because nothing written depends on
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingCode);
        dest.writeString(user);
        dest.writeString(userPoint);
        dest.writeString(userDepartment);
        dest.writeString(userJobFunction);
        dest.writeString(customerName);
        dest.writeString(meetAddress);
        dest.writeString(meetReason);
        dest.writeString(startAddress);
        dest.writeString(customerId);
        dest.writeString(customerResource);
        dest.writeString(bookingType);
        dest.writeString(id);
        dest.writeDouble(startLongitude);
        dest.writeDouble(startLatitude);
        dest.writeDouble(meetLongitude);
        dest.writeDouble(meetLatitude);
        dest.writeLong(bookingTime);
        dest.writeLong(arrivalTime);
    }

    /**
     * Accessors store and return values as given, with no validation or copying.
     */
    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserJobFunction() {
        return userJobFunction;
    }

    public void setUserJobFunction(String userJobFunction) {
        this.userJobFunction = userJobFunction;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
