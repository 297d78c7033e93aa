package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.io.Serializable;

/**
 * 油库(供油方)信息
 * Serializable: it travels as the "oilProviderInfo" extra.
 */
public class OilProviderInfo implements Serializable {

    private String depotName;//油库名称

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }
}
