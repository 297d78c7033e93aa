/*
 * Holds what an account login returns: the token sent with later API requests and the UserInfo of
 * the user who logged in.
 */
package com.dallato.vehicle.bean;

import java.io.Serializable;

/**
 * 账号登录返回:接口凭证与用户信息
 */
public class UserLoginInfo implements Serializable {

    private String token;//接口请求凭证
    private UserInfo user;//登录用户

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
