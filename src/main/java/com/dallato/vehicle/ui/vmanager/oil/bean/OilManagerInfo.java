/*
 * Holds three String fields, oilPreKm, oilPreSeal and plateNo, with plain accessors that store and
 * return them unchanged. It extends BaseRespose with OilManagerInfo itself as the type argument.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import com.dallato.vehicle.bean.BaseRespose;

public class OilManagerInfo extends BaseRespose<OilManagerInfo> {

    private String oilPreKm;
    private String oilPreSeal;
    private String plateNo;

    public String getOilPreKm() {
        return oilPreKm;
    }

    public void setOilPreKm(String oilPreKm) {
        this.oilPreKm = oilPreKm;
    }

    public String getOilPreSeal() {
        return oilPreSeal;
    }

    public void setOilPreSeal(String oilPreSeal) {
        this.oilPreSeal = oilPreSeal;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
