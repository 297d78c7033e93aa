/*
 * A mutable pair of branch code and branch name with getters and setters. Nothing ties the two
 * together, so either can be set alone or left null.
 */
package com.dallato.vehicle.ui.vmanager.oil.bean;

import java.io.Serializable;

/**
 * 网点(加油点)信息
 * Serializable: it travels as the "oilCodeInfo" extra.
 */
public class OilCodeInfo implements Serializable {

    private String branchCode;//网点编码
    private String branchName;//网点名称

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
