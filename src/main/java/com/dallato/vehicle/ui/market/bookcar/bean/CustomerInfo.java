/*
 * Describes one customer (id, names, address, source and coordinates) and moves between screens as
 * a Parcelable. writeToParcel flattens the seven fields into a Parcel, and CREATOR calls the
 * Parcel constructor to read them back. The two must agree on field order and type, because a
 * Parcel holds no field names, only values in sequence. The no-argument constructor and setters
 * fill an instance by hand instead.
 */
package com.dallato.vehicle.ui.market.bookcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户信息
 * Parcelable: the customer search screen returns the chosen one as the "marketHistoryInfo" extra.
 * customerResource "10" means the short name is shown instead of the full name.
 */
public class CustomerInfo implements Parcelable {

    private String customerId;//客户id
    private String customerName;//客户名称
    private String customerShortName;//客户简称
    private String customerAddress;//客户地址
    private String customerResource;//客户来源
    private double customerLatitude;//客户纬度
    private double customerLongitude;//客户经度

    /**
     * Leaves every string null and both coordinates 0.0 until the setters run.
     */
    public CustomerInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: five strings, then latitude and longitude.
     */
    protected CustomerInfo(Parcel in) {
        customerId = in.readString();
        customerName = in.readString();
        customerShortName = in.readString();
        customerAddress = in.readString();
        customerResource = in.readString();
        customerLatitude = in.readDouble();
        customerLongitude = in.readDouble();
    }

    /**
     * The framework finds this field by its exact name, public static CREATOR, when it rebuilds a
     * CustomerInfo, so it must keep that name and modifiers.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills one item
            // at a time.
            return new CustomerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor, the only content this flag describes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read contract. A field added here must be read at the same position
        // in the Parcel constructor, or every later read shifts, and a double would be read where
        // a string was written.
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(customerShortName);
        dest.writeString(customerAddress);
        dest.writeString(customerResource);
        // The doubles go last, after the five strings, which matches the two readDouble calls that
        // close the Parcel constructor.
        dest.writeDouble(customerLatitude);
        dest.writeDouble(customerLongitude);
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

    public String getCustomerShortName() {
        return customerShortName;
    }

    public void setCustomerShortName(String customerShortName) {
        this.customerShortName = customerShortName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerResource() {
        return customerResource;
    }

    public void setCustomerResource(String customerResource) {
        this.customerResource = customerResource;
    }

    public double getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(double customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public double getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(double customerLongitude) {
        this.customerLongitude = customerLongitude;
    }
}
