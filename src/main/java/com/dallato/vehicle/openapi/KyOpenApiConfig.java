/*
 * Supplies the pieces of an open-API request: a RequestHeaderInfo that pairs a method name with
 * the app key, and a JSON request body that fastjson builds from a parameter map.
 */
package com.dallato.vehicle.openapi;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 开放接口配置:请求头(method、appkey)与JSON请求体
 */
public class KyOpenApiConfig {

    /**
     * 开放平台分配给应用的key,随每个请求放在header "appkey"中
     */
    public static final String OPEN_API_APP_KEY = "YOUR_APP_KEY";

    /**
     * 登录时上报的设备ID
     */
    public static final String OPEN_API_TEST_DEVICE_ID = "YOUR_DEVICE_ID";

    /**
     * 登录时上报的设备IP
     */
    public static final String OPEN_API_DEVICE_IP = "127.0.0.1";

    /**
     * This is the Content-Type of every body built by createRequestBody.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 根据接口方法名生成请求头信息
     *
     * @param method 接口方法名,例如 "cas.oauth.getToken"
     */
    public static RequestHeaderInfo getHeaderJson(String method) {
        // Every header built here carries the same OPEN_API_APP_KEY; only the method name differs
        // from call to call.
        return new RequestHeaderInfo(method, OPEN_API_APP_KEY);
    }

    /**
     * 参数转为JSON请求体
     */
    public static RequestBody createRequestBody(Map<String, Object> params) {
        // A null map gives the empty JSON object {} rather than a null body, so
        // createRequestBody(null) still sends a valid body.
        String json = params == null ? "{}" : JSON.toJSONString(params);
        return RequestBody.create(JSON_TYPE, json);
    }
}
