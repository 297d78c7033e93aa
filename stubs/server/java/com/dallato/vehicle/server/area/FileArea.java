/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.server.Area;
import com.dallato.vehicle.server.Call;
import com.dallato.vehicle.server.Records;
import com.dallato.vehicle.server.Refusal;
import com.dallato.vehicle.server.Reply;
import com.dallato.vehicle.server.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Files (file.*): uploads through POST /router/upload/ (query num, bizCode, bizId; one multipart part
 * "file" per file), the list of a business record's files, and GET /files/{id} for the bytes.
 * Store: "files" {id, bizCode, bizId, fileName, contentType, size, uploaderId, uploader,
 * creationDate}, the bytes kept beside the records.
 */
public final class FileArea extends Area {

    public FileArea() {
        on("file.upload", this::upload);
        on("file.getByBizCodeAndBizId", this::byBiz);
        on("GET /files/", this::download);
    }

    private Reply upload(Call c) {
        JSONObject user = c.user();
        List<Call.Part> files = new ArrayList<>();
        for (Call.Part p : c.parts()) {
            if (p.fileName != null) {
                files.add(p);
            }
        }
        if (files.isEmpty()) {
            throw new Refusal(Reply.FAIL, "no file in the request");
        }
        String num = c.query("num");
        if (num != null && !num.isEmpty() && !num.equals(String.valueOf(files.size()))) {
            throw new Refusal(Reply.FAIL, "num is " + num + " but " + files.size() + " files were sent");
        }
        JSONArray out = new JSONArray();
        for (Call.Part p : files) {
            JSONObject f = new JSONObject(true);
            f.put("bizCode", c.query("bizCode"));
            f.put("bizId", c.query("bizId"));
            f.put("fileName", p.fileName);
            f.put("contentType", p.contentType);
            f.put("size", p.bytes.length);
            f.put("uploaderId", user.getString("employeeId"));
            f.put("uploader", user.getString("userName"));
            f.put("creationDate", Records.now());
            c.store().insert("files", f);
            c.store().putFileBytes(f.getString("id"), p.bytes);
            out.add(fileJson(c, f));
        }
        return Reply.ok(out, files.size() + " file(s) uploaded");
    }

    /** {bizCode, bizId}: VMFileInfo list of the record's files, oldest first. */
    private Reply byBiz(Call c) {
        c.session();
        String bizCode = c.require("bizCode");
        String bizId = c.require("bizId");
        JSONArray out = new JSONArray();
        for (JSONObject f : filesOf(c.store(), bizCode, bizId)) {
            out.add(fileJson(c, f));
        }
        return Reply.ok(out);
    }

    /** GET /files/{id}[.ext]: the stored bytes. */
    private Reply download(Call c) {
        String name = c.path().substring("/files/".length());
        int cut = name.indexOf('.');
        String id = cut < 0 ? name : name.substring(0, cut);
        byte[] bytes = c.store().fileBytes(id);
        JSONObject f = c.store().find("files", "id", id);
        if (bytes == null || f == null) {
            return Reply.notFound(c.path());
        }
        return Reply.bytes(f.getString("contentType") == null ? "application/octet-stream" : f.getString("contentType"), bytes);
    }

    /** The files uploaded for the business record (bizCode, bizId), in the order they came. */
    public static List<JSONObject> filesOf(Store store, String bizCode, String bizId) {
        return store.where("files", f -> bizCode.equals(f.getString("bizCode")) && bizId != null
                && bizId.equals(f.getString("bizId")));
    }

    /** A file record as the app reads it (VMFileInfo): url is absolute, visitPath the path on this server. */
    public static JSONObject fileJson(Call c, JSONObject f) {
        JSONObject o = Records.pick(f, "id", "bizCode", "bizId", "fileName", "contentType", "size", "creationDate");
        o.put("visitPath", "/files/" + f.getString("id"));
        o.put("url", c.url("/files/" + f.getString("id")));
        return o;
    }
}
