/*
 * Plain data holder for one marker on the monitor map: a latitude and longitude, a float role, a
 * Bundle, a View and a list of DevicesInfo entries, each with a getter and setter that read or
 * assign the field directly with no checks.
 */
package com.dallato.vehicle.ui.monitor.bean;

import android.os.Bundle;
import android.view.View;

import com.dallato.vehicle.bean.DevicesInfo;

import java.io.Serializable;
import java.util.List;

public class MonitorMarker implements Serializable {
    /**
     * Both default to 0.0 when never set, so an unset marker sits at latitude 0, longitude 0.
     */
    private double lat, lng;
    private float role;
    private Bundle bundle;
    private View mView;
    private List<DevicesInfo> dList;

    public List<DevicesInfo> getdList() {
        return dList;
    }

    public void setdList(List<DevicesInfo> dList) {
        this.dList = dList;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public float getRole() {
        return role;
    }

    public void setRole(float role) {
        this.role = role;
    }
}
