/*
 * Holds one drive-out record: start and end times as long values, plus several kilometre readings
 * and a document code stored as Strings. It is a Serializable bean with only getters and setters,
 * so it has no checks or conversions. Any arithmetic on the kilometre values needs them parsed
 * first.
 */
package com.dallato.vehicle.ui.market.record.bean;

import java.io.Serializable;

public class DriveOutInfo implements Serializable {
    /**
     * Both times are long values. Their unit and epoch depend on whoever fills them.
     */
    private long startTime;
    private long endtime;

    /**
     * Every distance field is a String, so a missing reading can be null as well as a number.
     */
    private String appKm;
    private String extractKm;
    private String vehicleKm;
    private String gpsKm;   //gps公里
    private String documentCode; //单据号
    /**
     * Has no comment or other use here; it is stored and returned as given.
     */
    private String transformD;

    public String getTransformD() {
        return transformD;
    }

    public void setTransformD(String transformD) {
        this.transformD = transformD;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getGpsKm() {
        return gpsKm;
    }

    public void setGpsKm(String gpsKm) {
        this.gpsKm = gpsKm;
    }

    public String getAppKm() {
        return appKm;
    }

    public void setAppKm(String appKm) {
        this.appKm = appKm;
    }

    public String getVehicleKm() {
        return vehicleKm;
    }

    public void setVehicleKm(String vehicleKm) {
        this.vehicleKm = vehicleKm;
    }

    public String getExtractKm() {
        return extractKm;
    }

    public void setExtractKm(String extractKm) {
        this.extractKm = extractKm;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
