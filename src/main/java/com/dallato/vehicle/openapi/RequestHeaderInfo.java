/*
 * Holds the two header values of an open-API call, the method name and the app key;
 * KyOpenApiConfig.getHeaderJson fills both through the two-argument constructor.
 */
package com.dallato.vehicle.openapi;

/**
 * 开放接口请求头:接口方法名与应用key
 */
public class RequestHeaderInfo {

    private String method;
    private String appkey;

    public RequestHeaderInfo() {
    }

    public RequestHeaderInfo(String method, String appkey) {
        this.method = method;
        this.appkey = appkey;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
