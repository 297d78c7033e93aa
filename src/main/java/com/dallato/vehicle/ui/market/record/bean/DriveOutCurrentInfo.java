/*
 * Holds the current mileage snapshot, with update time, distance, duration and start time, as a
 * Serializable bean with plain getters and setters. The update time is a String and the start time
 * is a long, so the two time fields are in different forms.
 */
package com.dallato.vehicle.ui.market.record.bean;

import java.io.Serializable;

/*****************************************************************
 * 出车里程信息(当前页签)
 ****************************************************************/
public class DriveOutCurrentInfo implements Serializable {
    /**
     * Kept as text, unlike sortime, so callers can't compare the two without converting one of
     * them.
     */
    private String cdatetime;//更新时间
    private int coutmile;   //当前公里
    private int couttimes;  //当前时长
    private long sortime;   //开始时间

    public String getCdatetime() {
        return cdatetime;
    }

    public void setCdatetime(String cdatetime) {
        this.cdatetime = cdatetime;
    }

    public int getCoutmile() {
        return coutmile;
    }

    public void setCoutmile(int coutmile) {
        this.coutmile = coutmile;
    }

    public int getCouttimes() {
        return couttimes;
    }

    public void setCouttimes(int couttimes) {
        this.couttimes = couttimes;
    }

    public long getSortime() {
        return sortime;
    }

    public void setSortime(long sortime) {
        this.sortime = sortime;
    }
}
