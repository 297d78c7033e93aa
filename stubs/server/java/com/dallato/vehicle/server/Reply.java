/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

/**
 * One answer of the stand-in. JSON answers have the shape the app's {@code BaseRespose} reads:
 * {@code {code, msg, data}} (plus {@code success}, true exactly for code "0"). Other answers carry
 * raw bytes (stored files, pages, images).
 */
public final class Reply {

    /** Response codes the app compares (as strings). */
    public static final String OK = "0";
    public static final String FAIL = "-1";
    public static final String NO_DATA = "-2";
    /** Older calls: token missing, token dead, same user signed in elsewhere. */
    public static final String TOKEN_EMPTY = "10401";
    public static final String TOKEN_EXPIRED = "10403";
    public static final String LOGGED_IN_ELSEWHERE = "10404";
    /** Open API: token missing, token dead. */
    public static final String OPEN_TOKEN_EMPTY = "100201";
    public static final String OPEN_TOKEN_EXPIRED = "100202";
    /** Sign-in refused (wrong password, unknown account, wrong or stale SMS code). */
    public static final String LOGIN_FAILED = "14878";

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final String code;

    private Reply(int status, String contentType, byte[] body, String code) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.code = code;
    }

    public static Reply ok(Object data) {
        return json(200, OK, "success", data);
    }

    public static Reply ok(Object data, String msg) {
        return json(200, OK, msg, data);
    }

    public static Reply fail(String code, String msg) {
        return json(200, code, msg, null);
    }

    public static Reply noData(String msg) {
        return json(200, NO_DATA, msg, null);
    }

    /** A JSON answer with any HTTP status (404 for an unknown path, 500 for a fault). */
    public static Reply json(int status, String code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        o.put("success", OK.equals(code));
        // Non-ASCII text goes out as \\uXXXX escapes, so a client decoding with any charset reads it.
        String text = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.BrowserCompatible, SerializerFeature.WriteMapNullValue);
        return new Reply(status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8), code);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body, null);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    public static Reply notFound(String what) {
        return json(404, "404", "not found: " + what, null);
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    /** The answer's code for JSON answers, null for raw ones. */
    public String code() {
        return code;
    }
}
