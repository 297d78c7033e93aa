/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates. The
 * mode picks the providers (high accuracy: GPS and network; battery saving: network; device
 * sensors: GPS), the coordinate type the results come in ("bd09ll", "gcj02" (default) or
 * "wgs84"), the scan span the interval in ms (under 1000 means one fix only), and
 * isNeedAddress whether results carry the nearest known place's address.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        locationMode = other.locationMode;
        coorType = other.coorType;
        scanSpan = other.scanSpan;
        openGps = other.openGps;
        needAddress = other.needAddress;
    }

    public void setLocationMode(LocationMode mode) {
        if (mode != null)
            locationMode = mode;
    }

    public void setCoorType(String coorType) {
        if (coorType != null)
            this.coorType = coorType.toLowerCase(java.util.Locale.ROOT);
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
