/*
 * Holds a dispatched task: task number, driver, plate, driver phone, an end flag, two long times
 * and its bookings. It moves between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must list the fields in the same order: five strings, two longs, then the booking
 * list.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DispathInfo implements Parcelable {
    private String documentCode;//任务单号
    private String driver;//司机
    private String plateNumber;//车牌
    private String driverMobile;//司机电话
    /**
     * A String flag, "0" or "1", so compare it as a string.
     */
    private String isEnd;//0不是 1是

    private long startTime;//出车时间
    private long useTime;//上班时间

    /**
     * Each booking must itself be Parcelable, because the list is written with writeTypedList and
     * read back through TaxiBookInfo.CREATOR.
     */
    private List<TaxiBookInfo> taxiBookings;//用车单

    /**
     * The reads follow writeToParcel exactly. Inserting a field in only one of the two methods
     * shifts every later value.
     */
    protected DispathInfo(Parcel in) {
        documentCode = in.readString();
        driver = in.readString();
        plateNumber = in.readString();
        driverMobile = in.readString();
        isEnd = in.readString();
        startTime = in.readLong();
        useTime = in.readLong();
        // createTypedArrayList returns null when writeTypedList was given a null list. Otherwise
        // it builds a new ArrayList using TaxiBookInfo.CREATOR.
        taxiBookings = in.createTypedArrayList(TaxiBookInfo.CREATOR);
    }

    /**
     * Lets a reply or code build the object field by field through the setters.
     */
    public DispathInfo() {

    }

    public static final Creator<DispathInfo> CREATOR = new Creator<DispathInfo>() {
        @Override
        public DispathInfo createFromParcel(Parcel in) {
            return new DispathInfo(in);
        }

        @Override
        public DispathInfo[] newArray(int size) {
            return new DispathInfo[size];
        }
    };

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public List<TaxiBookInfo> getTaxiBookings() {
        return taxiBookings;
    }

    public void setTaxiBookings(List<TaxiBookInfo> taxiBookings) {
        this.taxiBookings = taxiBookings;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentCode);
        dest.writeString(driver);
        dest.writeString(plateNumber);
        dest.writeString(driverMobile);
        dest.writeString(isEnd);
        dest.writeLong(startTime);
        dest.writeLong(useTime);
        // Written last, matching the final read in the Parcel constructor.
        dest.writeTypedList(taxiBookings);
    }
}
