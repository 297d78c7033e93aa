/*
 * A mutable record for one body advert: ids, plate, upload time and uploader, the branch used, a
 * region code and a managing lead. Every field passes through its getter and setter unchanged, and
 * no formatting or lookup is done here.
 */
package com.dallato.vehicle.ui.vmanager.vmad.bean;

import java.io.Serializable;

/**
 * 车身广告
 * Serializable: it travels as the "advertInfo" extra. loadTime is epoch milliseconds, 0 = 无.
 */
public class AdvertInfo implements Serializable {

    private String id;//id
    private String plateNumber;//车牌号
    /**
     * A primitive long with no conversion on get or set.
     */
    private long loadTime;//上传时间
    private String loader;//上传人
    private String useNetwork;//使用网点
    /**
     * Kept as an int rather than a name, so it reads 0 until it is set.
     */
    private int region;//区域
    private String managementLeader;//管理负责人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getLoader() {
        return loader;
    }

    public void setLoader(String loader) {
        this.loader = loader;
    }

    public String getUseNetwork() {
        return useNetwork;
    }

    public void setUseNetwork(String useNetwork) {
        this.useNetwork = useNetwork;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getManagementLeader() {
        return managementLeader;
    }

    public void setManagementLeader(String managementLeader) {
        this.managementLeader = managementLeader;
    }
}
