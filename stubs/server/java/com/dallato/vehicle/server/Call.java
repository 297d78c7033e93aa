/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it: who sent it, what it asks, and the store to answer from. */
public final class Call {

    /** How the request came in; decides which refusal codes a dead token gets. */
    public enum Channel {
        /** POST /router/rest/ with a "method" header. */
        OPEN_API,
        /** POST /router/upload/ (multipart) with a "method" header. */
        UPLOAD,
        /** The older JSON POST paths (UrlAddr, KyeVehicleApi, version check). */
        LEGACY,
        /** GET of a file, page or image. */
        GET
    }

    /** One part of a multipart upload. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Channel channel;
    private final String name;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> query;
    private final JSONObject body;
    private final List<Part> parts;
    private final Store store;
    private final String baseUrl;

    Call(Channel channel, String name, String path, Map<String, String> headers, Map<String, String> query,
         JSONObject body, List<Part> parts, Store store, String baseUrl) {
        this.channel = channel;
        this.name = name;
        this.path = path;
        this.headers = headers;
        this.query = query;
        this.body = body == null ? new JSONObject() : body;
        this.parts = parts == null ? Collections.<Part>emptyList() : parts;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    public Channel channel() {
        return channel;
    }

    /** The open-API method name, or the (normalised) path of an older call or a GET. */
    public String name() {
        return name;
    }

    public String path() {
        return path;
    }

    public Store store() {
        return store;
    }

    public Sessions sessions() {
        return store.sessions();
    }

    /** Header by name, any case; null when absent. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The JSON body (empty when the request had none). */
    public JSONObject body() {
        return body;
    }

    public List<Part> parts() {
        return parts;
    }

    /** Body field as text; null when absent. */
    public String str(String key) {
        return body.getString(key);
    }

    public String str(String key, String def) {
        String v = body.getString(key);
        return v == null ? def : v;
    }

    /** Body field as text, refused with "-1" when absent or empty. */
    public String require(String key) {
        String v = body.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal(Reply.FAIL, key + " is required");
        }
        return v;
    }

    /** Body field as int (numbers and numeric text both accepted); def when absent or not a number. */
    public int intVal(String key, int def) {
        Object v = body.get(key);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Body field as epoch millis ({@link Records#millis}); null when absent or empty, refused when no time. */
    public Long time(String key) {
        Object v = body.get(key);
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return null;
        }
        Long t = Records.millis(v);
        if (t == null) {
            throw new Refusal(Reply.FAIL, key + " must be yyyy-MM-dd HH:mm:ss");
        }
        return t;
    }

    public JSONObject obj(String key) {
        Object v = body.get(key);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    /** Body field as a list of texts (a JSON array, or one value). Empty when absent. */
    public List<String> strings(String key) {
        Object v = body.get(key);
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o != null) {
                    out.add(String.valueOf(o));
                }
            }
        } else if (v != null) {
            out.add(String.valueOf(v));
        }
        return out;
    }

    /** The "token" header. */
    public String token() {
        return header("token");
    }

    /** The live session of the token header, or a refusal with the code this channel's callers read. */
    public Sessions.Session session() {
        return store.sessions().require(token(), channel == Channel.OPEN_API || channel == Channel.UPLOAD);
    }

    /** The signed-in user (the token header's), or a refusal. */
    public JSONObject user() {
        return store.userById(session().userId);
    }

    /** "http://127.0.0.1:port" as this request reached the server. */
    public String baseUrl() {
        return baseUrl;
    }

    /** An absolute URL for a path on this server; absolute URLs and null pass through. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return baseUrl + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }
}
