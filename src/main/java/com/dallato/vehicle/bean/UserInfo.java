/*
 * Holds the logged-in user's ID, employee code, name, mobile number and open-platform user ID.
 * Because it is cached as Gson JSON, Gson uses these field names as the JSON keys, so renaming a
 * field stops an already cached copy from filling that field.
 */
package com.dallato.vehicle.bean;

import java.io.Serializable;

/**
 * 登录用户信息;以Gson缓存在SharedPreferences中
 */
public class UserInfo implements Serializable {

    private String id;//用户ID
    private String userCode;//员工编号
    private String userName;//用户名
    private String mobile;//手机号
    /**
     * Gson matches the JSON key openuId exactly as spelled here.
     */
    private String openuId;//开放平台用户ID

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpenuId() {
        return openuId;
    }

    public void setOpenuId(String openuId) {
        this.openuId = openuId;
    }
}
