package com.dallato.vehicle.ui.chartge.bean;

/**
 * @describe 充电区域(城市)
 * The area list answer; the charging screens only read the code and the name.
 */
public class ChargingCityBean {

    private String areaCode;//区域编码
    private String areaName;//区域名称

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
