/*
 * A plain mutable bean holding a document id and a plate number. Neither setter checks its input,
 * so either value may be null when it is read back.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.io.Serializable;

/**
 * 外部加油完善信息(按车牌或IC卡查询)
 * Serializable: it travels as the "externalOilImproveInfo" extra.
 */
public class ExternalOilImproveInfo implements Serializable {

    private String id;//单据id
    private String plateNumber;//车牌号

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
}
