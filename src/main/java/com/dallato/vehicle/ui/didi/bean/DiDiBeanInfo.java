package com.dallato.vehicle.ui.didi.bean;

/**
 * 一条滴滴兼职定位记录
 * The location service fills one of these per fix and stores it as a tb_didi row (dtime, dlat, dlng,
 * dmile, ducode, duid, dstatus).
 */
public class DiDiBeanInfo {

    private String gpstime;//定位时间 yyyy-MM-dd HH:mm:ss
    private double lat;//纬度
    private double lng;//经度
    private double mile;//与上一次定位的距离 (km)
    private String userCode;//员工编码
    private String userId;//用户openuId
    private int dstatus;//状态, 0 = 未上传
    private boolean isnstallApk;//是否安装了滴滴

    public String getGpstime() {
        return gpstime;
    }

    public void setGpstime(String gpstime) {
        this.gpstime = gpstime;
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

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDstatus() {
        return dstatus;
    }

    public void setDstatus(int dstatus) {
        this.dstatus = dstatus;
    }

    public boolean isIsnstallApk() {
        return isnstallApk;
    }

    public void setIsnstallApk(boolean isnstallApk) {
        this.isnstallApk = isnstallApk;
    }
}
