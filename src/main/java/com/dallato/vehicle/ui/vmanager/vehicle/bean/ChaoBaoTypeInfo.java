/*
 * A serializable pair of a ChaoBao type name and its int id, and ChaoBaoTypeContract's view
 * receives these in a list. The name is null and the id 0 until set.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.bean;

import java.io.Serializable;

/**
 * 车辆—超保类型info bean
 */
public class ChaoBaoTypeInfo implements Serializable {
    private String chaoBaoName;
    private int chaoBaoId;

    public String getChaoBaoName() {
        return chaoBaoName;
    }

    public void setChaoBaoName(String chaoBaoName) {
        this.chaoBaoName = chaoBaoName;
    }

    public int getChaoBaoId() {
        return chaoBaoId;
    }

    public void setChaoBaoId(int chaoBaoId) {
        this.chaoBaoId = chaoBaoId;
    }
}
