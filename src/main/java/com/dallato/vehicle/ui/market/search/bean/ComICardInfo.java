/*
 * Serializable holder for one id card id string, read and written through its getter and setter.
 */
package com.dallato.vehicle.ui.market.search.bean;

import java.io.Serializable;

public class ComICardInfo implements Serializable {
    private String idCardId;

    public String getIdCardId() {
        return idCardId;
    }

    public void setIdCardId(String idCardId) {
        this.idCardId = idCardId;
    }
}
