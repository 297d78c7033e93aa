/*
 * Holds a monthly drive-out summary with a start time, an extracted kilometre value and a count of
 * scheduling orders. It is a Serializable bean with plain accessors. The kilometre value is a
 * String while the count is an int, so only the count can be used in arithmetic directly.
 */
package com.dallato.vehicle.ui.market.record.bean;

import java.io.Serializable;

/*****************************************************************
 * 月出车里程单
 ****************************************************************/
public class DriveOutMounthInfo implements Serializable {
    private long startTime;//开始时间
    private String extractKm; //提取公里
    private int schedulingCount;//调度单总数

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getExtractKm() {
        return extractKm;
    }

    public void setExtractKm(String extractKm) {
        this.extractKm = extractKm;
    }

    public int getSchedulingCount() {
        return schedulingCount;
    }

    public void setSchedulingCount(int schedulingCount) {
        this.schedulingCount = schedulingCount;
    }
}
