/*
 * Describes one vehicle-dispatch submission: the drivers and vehicles added, a remark, and the
 * bookings cancelled at the top level. Each added driver also carries its own booking list. All
 * classes are Serializable and nest one another. The drivers are the inner class below, not the
 * Parcelable DispatchDriverInfo of the same package: inside this file the inner name shadows that
 * one.
 */
package com.dallato.vehicle.ui.market.main.bean;

import java.io.Serializable;
import java.util.List;

public class DispatchVehicleInfo implements Serializable {
    /**
     * Typed to the inner DispatchDriverInfo. Code outside this file must write
     * DispatchVehicleInfo.DispatchDriverInfo to refer to the same class.
     */
    private List<DispatchDriverInfo> addList;//车辆调度的增加表
    private String remark;
    /**
     * The drivers' own lists use this same DispatchBookInfo type, so one booking shape serves at
     * both levels.
     */
    private List<DispatchBookInfo> taxiBookingList;//取消的预约单

    public List<DispatchDriverInfo> getAddList() {
        return addList;
    }

    public void setAddList(List<DispatchDriverInfo> addList) {
        this.addList = addList;
    }

    public List<DispatchBookInfo> getTaxiBookingList() {
        return taxiBookingList;
    }

    public void setTaxiBookingList(List<DispatchBookInfo> taxiBookingList) {
        this.taxiBookingList = taxiBookingList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * This class is non-static, so each driver keeps a hidden reference to the enclosing
     * DispatchVehicleInfo. Building one needs an outer instance, and serializing a driver also
     * serializes that outer object.
     */
    public class DispatchDriverInfo implements Serializable {


        /**
         * Separate from the outer taxiBookingList. Each driver keeps its own list, which is null
         * until it is set.
         */
        private List<DispatchBookInfo> taxiBookingList;//已经存在去掉的预约单
        private String plateNumber;//车牌
        private String useNetwork;//网点
        private String useDepartment;//网点部门
        private String usePersonId;//司机id
        private String usePersonName;//司机姓名
        private String activeStatus;//车辆状态 0:挂起 1：正常 2：维修

        /**
         * Two start/end pairs exist, workShiftTime/workClosingTime and workTime/afterWorkTime.
         * They are set independently, and nothing here keeps them equal.
         */
        private long workShiftTime;//上班时间
        private long workClosingTime;//下班时间

        private long workTime;//上班时间
        private long afterWorkTime;//下班时间
        /**
         * Kept as a double here, while DriveOutReportInfo holds kilometres as Strings.
         */
        private double extractKm;//当前司机所拥有的出车公里数
        private long userTime;
        /**
         * The field name starts with a capital letter, but its accessors are getCurrentAddress and
         * setCurrentAddress, so property-based mapping sees currentAddress.
         */
        private String CurrentAddress;
        /**
         * A non-null id marks a driver already dispatched. It stays null until a dispatch result
         * fills it.
         */
        private String id;//调度后返回的调度单ID，表明是已调度的
        private double longitude;//经度
        private double latitude;//经纬度
        /**
         * The accessors are isAdd() and setAdd(), so bean-style mapping names this property "add".
         * It starts false and is flipped on the client side.
         */
        private boolean isAdd;//是否已经添加进了dispatchAddBodyList里了

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public long getUserTime() {
            return userTime;
        }

        public void setUserTime(long userTime) {
            this.userTime = userTime;
        }

        public List<DispatchBookInfo> getTaxiBookingList() {
            return taxiBookingList;
        }

        public void setTaxiBookingList(List<DispatchBookInfo> taxiBookingList) {
            this.taxiBookingList = taxiBookingList;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getUseNetwork() {
            return useNetwork;
        }

        public void setUseNetwork(String useNetwork) {
            this.useNetwork = useNetwork;
        }

        public String getUseDepartment() {
            return useDepartment;
        }

        public void setUseDepartment(String useDepartment) {
            this.useDepartment = useDepartment;
        }

        public String getUsePersonId() {
            return usePersonId;
        }

        public void setUsePersonId(String usePersonId) {
            this.usePersonId = usePersonId;
        }

        public String getUsePersonName() {
            return usePersonName;
        }

        public void setUsePersonName(String usePersonName) {
            this.usePersonName = usePersonName;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public long getWorkShiftTime() {
            return workShiftTime;
        }

        public void setWorkShiftTime(long workShiftTime) {
            this.workShiftTime = workShiftTime;
        }

        public long getWorkClosingTime() {
            return workClosingTime;
        }

        public void setWorkClosingTime(long workClosingTime) {
            this.workClosingTime = workClosingTime;
        }

        public long getWorkTime() {
            return workTime;
        }

        public void setWorkTime(long workTime) {
            this.workTime = workTime;
        }

        public long getAfterWorkTime() {
            return afterWorkTime;
        }

        public void setAfterWorkTime(long afterWorkTime) {
            this.afterWorkTime = afterWorkTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCurrentAddress() {
            return CurrentAddress;
        }

        public void setCurrentAddress(String currentAddress) {
            CurrentAddress = currentAddress;
        }

        public double getExtractKm() {
            return extractKm;
        }

        public void setExtractKm(double extractKm) {
            this.extractKm = extractKm;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Static, so a reply can build it inside a driver card as well as at the top level (fastjson
     * gives an inner class the enclosing object it parses, here the card). Start and meet points
     * carry their own coordinates, each 0.0 when not set.
     */
    public static class DispatchBookInfo implements Serializable {
        /**
         * Customer fields are plain Strings and null when absent, and the same holds for every
         * String below.
         */
        private String customerId;
        private String customerName;
        private String customerResource;
        private String startAddress;//起点地址
        /**
         * In this class "meet" is the end point and "start" is the start point. Both have their
         * own coordinate pair.
         */
        private String meetAddress;//终点地址
        private String id;
        private String userId;//用车人ID
        private String user;//用车人
        /**
         * Both times are primitive longs, so an absent value reads as 0.
         */
        private long bookingTime;//预约时间
        private long arrivalTime;
        private double startLongitude;//起点经度
        private double startLatitude;//起点经点纬度
        private double meetLongitude;//终点经度
        private double meetLatitude;//终点经纬度

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerResource() {
            return customerResource;
        }

        public void setCustomerResource(String customerResource) {
            this.customerResource = customerResource;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getMeetAddress() {
            return meetAddress;
        }

        public void setMeetAddress(String meetAddress) {
            this.meetAddress = meetAddress;
        }

        public long getBookingTime() {
            return bookingTime;
        }

        public void setBookingTime(long bookingTime) {
            this.bookingTime = bookingTime;
        }

        public long getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(long arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public double getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(double startLongitude) {
            this.startLongitude = startLongitude;
        }

        public double getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(double startLatitude) {
            this.startLatitude = startLatitude;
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
    }
}
