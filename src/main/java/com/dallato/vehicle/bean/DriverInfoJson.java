/*
 * Holds one driver's name and mobile number so they can be parcelled inside DevicesInfo's driver
 * list.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverInfoJson implements Parcelable {

    private String driverMobile;
    private String driverName;

    /**
     * Reads the mobile number and then the name, matching writeToParcel(); because both are
     * strings, swapping the order on one side would silently exchange the two values.
     */
    protected DriverInfoJson(Parcel in) {
        driverMobile = in.readString();
        driverName = in.readString();
    }

    public DriverInfoJson() {

    }

    /**
     * DevicesInfo passes this to createTypedArrayList to rebuild each driver in turn.
     */
    public static final Creator<DriverInfoJson> CREATOR = new Creator<DriverInfoJson>() {
        @Override
        public DriverInfoJson createFromParcel(Parcel in) {
            return new DriverInfoJson(in);
        }

        @Override
        public DriverInfoJson[] newArray(int size) {
            return new DriverInfoJson[size];
        }
    };

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverMobile);
        dest.writeString(driverName);
    }
}
