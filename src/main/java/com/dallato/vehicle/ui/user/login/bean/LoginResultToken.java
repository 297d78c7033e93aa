/*
 * Holds one string, the access token from the open-API login, which stays null until set.
 */
package com.dallato.vehicle.ui.user.login.bean;

/**
 * 开放接口登录返回的token
 */
public class LoginResultToken {

    private String access_token;//访问token

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
