/*
 * Pairs a driver name with a full driver record and carries both across Android Parcel boundaries
 * through the standard CREATOR and writeToParcel pair.
 */
package com.dallato.vehicle.ui.market.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;

public class MarketHistoryDriverInfo implements Parcelable {
    private String driverName;
    private DispatchDriverInfo driverInfo;

    public MarketHistoryDriverInfo() {
    }

    /**
     * Must read in the same order that writeToParcel writes, name then record; reordering either
     * side corrupts the result.
     */
    protected MarketHistoryDriverInfo(Parcel in) {
        driverName = in.readString();
        // Passes the record class's loader so the nested Parcelable can be found; a null record
        // written earlier reads back as null.
        driverInfo = in.readParcelable(DispatchDriverInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverName);
        dest.writeParcelable(driverInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract for unmarshalling; newArray only allocates a null-filled
     * array.
     */
    public static final Creator<MarketHistoryDriverInfo> CREATOR = new Creator<MarketHistoryDriverInfo>() {
        @Override
        public MarketHistoryDriverInfo createFromParcel(Parcel in) {
            return new MarketHistoryDriverInfo(in);
        }

        @Override
        public MarketHistoryDriverInfo[] newArray(int size) {
            return new MarketHistoryDriverInfo[size];
        }
    };

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public DispatchDriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DispatchDriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
