/*
 * Plain holder of three strings for a user of the open API. Each stays null until its setter runs,
 * and nothing here checks the phone or username format.
 */
package com.dallato.vehicle.ui.user.login.bean;

/**
 * 开放接口的用户, LoginOpenApiUserJson.user
 */
public class OpenApiUser {

    private String id;//用户id
    private String phone;//手机号
    private String username;//用户名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
