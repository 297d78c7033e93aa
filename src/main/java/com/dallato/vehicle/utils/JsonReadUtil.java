/*
 * Thin wrappers over fastjson's JSON class: one parses a JSON array string into a typed list, and
 * the other serializes any object to a JSON string.
 */
package com.dallato.vehicle.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON读写工具
 */
public class JsonReadUtil {

    /**
     * JSON数组转为对象列表
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * 对象转为JSON字符串
     */
    public static String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }
}
