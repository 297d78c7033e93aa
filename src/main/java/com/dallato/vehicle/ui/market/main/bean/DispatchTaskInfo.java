/*
 * Holds one dispatch task: its id, task number, driver, plate, three long times, the bookings it
 * serves and the current position. Because it is Serializable, it can travel whole, for example in
 * a Bundle. Java serialization then walks every field, so PositionInfo and each booking must also
 * be serializable, or a NotSerializableException is thrown.
 */
package com.dallato.vehicle.ui.market.main.bean;

import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it and makes earlier serialized forms unreadable.
 */
public class DispatchTaskInfo implements Serializable {
    private String id;//ID
    private String documentCode;//任务单号
    private String driver;//司机
    private String plateNumber;//车牌
    private long dispatchTime;//调度时间
    private long startTime;//出车时间
    private long useTime;//上班时间
    /**
     * The getter returns this same list reference, so a caller that changes the list changes this
     * task. The list is null when nothing has set it.
     */
    private List<TaskTaxiBookInfo> taxiBookings;//用车单
    /**
     * Position data comes from the vmanager location package, not from a reply field shown here.
     */
    private PositionInfo myPosition;//当前位置信息


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PositionInfo getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(PositionInfo myPosition) {
        this.myPosition = myPosition;
    }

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

    public long getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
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

    public List<TaskTaxiBookInfo> getTaxiBookings() {
        return taxiBookings;
    }

    public void setTaxiBookings(List<TaskTaxiBookInfo> taxiBookings) {
        this.taxiBookings = taxiBookings;
    }

    /**
     * This is a non-static inner class, so each booking holds a hidden reference to its
     * DispatchTaskInfo. Creating one needs an outer instance, as in task.new TaskTaxiBookInfo(),
     * and serializing a booking also serializes the outer task.
     */
    public class TaskTaxiBookInfo implements Serializable {
        private String id;
        /**
         * These are primitive doubles, so a missing coordinate reads as 0.0, never null.
         */
        private double meetLongitude;//起点经度
        private double meetLatitude;//起点经纬度
        private long bookingTime;//预约时间
        /**
         * isCheck and isCancel are Strings, so test them with string comparison, for example
         * "1".equals(getIsCheck()) for arrived. A missing value is null.
         */
        private String isCheck;//1是到达
        private String isCancel;//是否取消
        private String bookingCode;//预约用车单号
        private String meetAddress;//起点地址
        private String user;//到达人
        private String taxiNoIndex;//用车调度单号

        public String getBookingCode() {
            return bookingCode;
        }

        public void setBookingCode(String bookingCode) {
            this.bookingCode = bookingCode;
        }

        public String getMeetAddress() {
            return meetAddress;
        }

        public void setMeetAddress(String meetAddress) {
            this.meetAddress = meetAddress;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(String isCancel) {
            this.isCancel = isCancel;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTaxiNoIndex() {
            return taxiNoIndex;
        }

        public void setTaxiNoIndex(String taxiNoIndex) {
            this.taxiNoIndex = taxiNoIndex;
        }
    }
}
