/*
 * Holds a weather readout as four strings: the weather state, the current temperature and two
 * lines of description.
 */
package com.dallato.vehicle.bean;

/**
 * 天气信息
 */
public class WeatherInfo {

    private String weatherType;//天气状态
    /**
     * The temperature is kept as text, so it is shown as received and no unit conversion happens
     * in this class.
     */
    private String temperature;//当前温度
    private String desc;//天气描述1
    private String desc2;//天气描述2

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }
}
