/*
 * Serializable bean holding one booking entry to submit: customer id and name, start and meeting
 * addresses with their coordinates, meeting reason, booking and arrival times, booking type and
 * customer resource. Each field has a plain getter and setter with no checks. Lists of it, along
 * with a token, are what the contract's upload methods take.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import java.io.Serializable;

public class BookCarParamInfo implements Serializable {

    /**
     * Strings start as null and the setters accept any value, including null.
     */
    private String customerId;
    private String customerName;

    private String startAddress;
    private String meetAddress;

    private String meetReason;

    /**
     * Both times are long values that stay 0 until set; the class does not fix their unit.
     */
    private long bookingTime;

    private long arrivalTime;

    /**
     * Meeting coordinates are doubles that default to 0.0, so an unset point cannot be told from
     * one at 0,0.
     */
    private double meetLongitude;
    private double meetLatitude;

    /**
     * The start pair has the same 0.0 default; its getters come before the meeting ones even
     * though these fields are declared after them.
     */
    private double startLongitude;
    private double startLatitude;

    /**
     * Booking type is a plain string, not a number or enum, so any value passes through unchecked.
     */
    private String bookingType;

    private String customerResource;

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

    public String getMeetReason() {
        return meetReason;
    }

    public void setMeetReason(String meetReason) {
        this.meetReason = meetReason;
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

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getCustomerResource() {
        return customerResource;
    }

    public void setCustomerResource(String customerResource) {
        this.customerResource = customerResource;
    }
}
