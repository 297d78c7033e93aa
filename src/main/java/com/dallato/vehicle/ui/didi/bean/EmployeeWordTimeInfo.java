/*
 * Plain serializable data holder for one attendance record: clock-in time, clock-out time and work
 * duration.
 */
package com.dallato.vehicle.ui.didi.bean;

import java.io.Serializable;

/**
 * Every field is a String, so no time parsing or formatting happens here and callers get the text
 * exactly as received.
 */
public class EmployeeWordTimeInfo implements Serializable {

    private String workTime;  //上班打卡时间
    private String afterWorkTime; //下班打卡时间
    private String workTimeLength; //上班时长

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getAfterWorkTime() {
        return afterWorkTime;
    }

    public void setAfterWorkTime(String afterWorkTime) {
        this.afterWorkTime = afterWorkTime;
    }

    public String getWorkTimeLength() {
        return workTimeLength;
    }

    public void setWorkTimeLength(String workTimeLength) {
        this.workTimeLength = workTimeLength;
    }
}
