/*
 * Holds one alarm type as a code and its display name, with plain getters and setters and no
 * checks on either value.
 */
package com.dallato.vehicle.bean;

/**
 * 风险报警类型
 */
public class ArmTypeInfo {

    private String eventCode;//类型编码
    private String eventType;//类型名称

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
