/*
 * Pairs an accident type with an accident id in a Serializable bean; both String fields stay null
 * until their setters run and are returned unchanged.
 */
package com.dallato.vehicle.ui.vmanager.accident.bean;

import java.io.Serializable;

/**
 * 事故号获取事故类型
 */
public class AccidentTypeInfo implements Serializable {
    private String accidentType;
    private String accidentId;

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public String getAccidentId() {
        return accidentId;
    }

    public void setAccidentId(String accidentId) {
        this.accidentId = accidentId;
    }

}
