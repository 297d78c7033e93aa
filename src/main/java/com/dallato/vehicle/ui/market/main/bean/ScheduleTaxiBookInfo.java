package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;

/**
 * @desc: 调度结果里的一条预约单 (ScheduleResultInfo.taxiBookingList)
 * The same booking entry as TaxiBookInfo, so it extends it and keeps its parcel layout. Its own
 * CREATOR hides the parent's, so createTypedArrayList rebuilds ScheduleTaxiBookInfo items.
 */
public class ScheduleTaxiBookInfo extends TaxiBookInfo {

    public ScheduleTaxiBookInfo() {
    }

    protected ScheduleTaxiBookInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ScheduleTaxiBookInfo> CREATOR = new Creator<ScheduleTaxiBookInfo>() {
        @Override
        public ScheduleTaxiBookInfo createFromParcel(Parcel in) {
            return new ScheduleTaxiBookInfo(in);
        }

        @Override
        public ScheduleTaxiBookInfo[] newArray(int size) {
            return new ScheduleTaxiBookInfo[size];
        }
    };
}
