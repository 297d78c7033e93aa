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

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * App versions and feedback (Mine tab: about, download, update records, feedback; kyupdate's
 * version check). Store: "versions" {id, systemType, versionName, versionCode, updateContent,
 * enabledFlag, forcedUpdate, emergency, apkFileId, releaseTime}, "versionDetails" {id, systemType,
 * versionName, title, content, creationDate}, "feedback" (written here).
 */
public final class AppVersionArea extends Area {

    public AppVersionArea() {
        on("/api/versionUpdate/checkVersion", this::checkVersion);
        on("/api/versionUpdate/getLatestVersion", this::latestVersion);
        on("/api/versionUpdateDetail/search", this::updateRecords);
        on("/api/appFeedback/save", this::saveFeedback);
        on("GET /api/versionUpdateDetail/page/", this::updateRecordPage);
        on("GET /download/", this::downloadLatest);
        on("GET /qrcode/", this::qrCode);
    }

    /**
     * {versionCode (the app sends its version name), systemType}: VersionInfoJson {row, forcedUpdate,
     * emergency}; row is the newest enabled version above the caller's (null when up to date), with
     * enabledFlag telling whether the caller's own version is still enabled.
     */
    private Reply checkVersion(Call c) {
        checkTokenIfSent(c);
        String systemType = c.str("systemType", "A");
        String current = c.require("versionCode");
        JSONObject mine = null;
        List<JSONObject> newer = new ArrayList<>();
        for (JSONObject v : versions(c, systemType)) {
            int cmp = compareToClient(v, current);
            if (cmp == 0) {
                mine = v;
            } else if (cmp > 0 && v.getIntValue("enabledFlag") == 1) {
                newer.add(v);
            }
        }
        int enabled = mine == null ? 1 : mine.getIntValue("enabledFlag");
        JSONObject data = new JSONObject(true);
        if (newer.isEmpty()) {
            data.put("row", null);
            data.put("forcedUpdate", 0);
            data.put("emergency", 0);
            return Reply.ok(data, "already the latest version");
        }
        int forced = enabled == 0 ? 1 : 0;
        int emergency = 0;
        for (JSONObject v : newer) {
            forced = Math.max(forced, v.getIntValue("forcedUpdate"));
            emergency = Math.max(emergency, v.getIntValue("emergency"));
        }
        JSONObject latest = newer.get(newer.size() - 1);
        JSONObject row = new JSONObject(true);
        row.put("id", latest.getString("id"));
        row.put("versionName", latest.getString("versionName"));
        row.put("versionCode", latest.getString("versionCode"));
        row.put("apkUrl", c.url("/files/" + latest.getString("apkFileId")));
        row.put("updateContent", latest.getString("updateContent"));
        row.put("enabledFlag", enabled);
        row.put("releaseTime", latest.get("releaseTime"));
        data.put("row", row);
        data.put("forcedUpdate", forced);
        data.put("emergency", emergency);
        return Reply.ok(data);
    }

    /** {systemType}: AppVersionInfo of the newest enabled version. */
    private Reply latestVersion(Call c) {
        checkTokenIfSent(c);
        String systemType = c.str("systemType", "A");
        JSONObject latest = latest(c, systemType);
        if (latest == null) {
            return Reply.noData("no version published for system " + systemType);
        }
        JSONObject o = new JSONObject(true);
        o.put("versionName", latest.getString("versionName"));
        o.put("versionCode", latest.getString("versionCode"));
        o.put("apkUrl", c.url("/files/" + latest.getString("apkFileId")));
        o.put("apkWebUrl", c.url("/download/" + systemType));
        o.put("apkQrCodeUrl", "/qrcode/" + systemType + ".png");
        return Reply.ok(o);
    }

    /** {systemType}: VersionHistoryJson {rows: [{id, title, versionName, creationDate, updateContentUrl}]}, newest first. */
    private Reply updateRecords(Call c) {
        c.session();
        String systemType = c.str("systemType", "A");
        List<JSONObject> all = c.store().where("versionDetails", d -> systemType.equals(d.getString("systemType")));
        all.sort((a, b) -> Records.compare(b.get("creationDate"), a.get("creationDate")));
        JSONArray rows = new JSONArray();
        for (JSONObject d : all) {
            JSONObject r = Records.pick(d, "id", "title", "versionName", "creationDate");
            r.put("updateContentUrl", "/api/versionUpdateDetail/page/" + d.getString("id"));
            rows.add(r);
        }
        JSONObject data = new JSONObject(true);
        data.put("rows", rows);
        data.put("rowTotal", rows.size());
        return Reply.ok(data);
    }

    /** GET /api/versionUpdateDetail/page/{id}: the update record as a page for the in-app browser. */
    private Reply updateRecordPage(Call c) {
        String id = c.path().substring(c.path().lastIndexOf('/') + 1);
        JSONObject d = c.store().find("versionDetails", "id", id);
        if (d == null) {
            return Reply.notFound(c.path());
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(d.getString("title"))).append("</title></head><body><h3>")
                .append(escape(d.getString("title"))).append("</h3><p>")
                .append(Records.format(Records.millis(d.get("creationDate")), "yyyy-MM-dd")).append("</p><ul>");
        for (String line : String.valueOf(d.getString("content")).split("\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<li>").append(escape(line.trim())).append("</li>");
            }
        }
        return Reply.html(html.append("</ul></body></html>").toString());
    }

    /** {id (the user's), content}: stores the feedback of the signed-in user. */
    private Reply saveFeedback(Call c) {
        JSONObject user = c.user();
        String content = c.require("content").trim();
        JSONObject f = new JSONObject(true);
        f.put("userId", c.str("id", user.getString("id")));
        f.put("userCode", user.getString("userCode"));
        f.put("userName", user.getString("userName"));
        f.put("content", content);
        f.put("creationDate", Records.now());
        c.store().insert("feedback", f);
        return Reply.ok(f.getString("id"), "thank you for your feedback");
    }

    /** GET /download/{systemType}: the newest enabled version's package (the web download address). */
    private Reply downloadLatest(Call c) {
        String systemType = c.path().substring(c.path().lastIndexOf('/') + 1);
        JSONObject latest = latest(c, systemType);
        byte[] bytes = latest == null ? null : c.store().fileBytes(latest.getString("apkFileId"));
        if (bytes == null) {
            return Reply.notFound(c.path());
        }
        JSONObject file = c.store().find("files", "id", latest.getString("apkFileId"));
        return Reply.bytes(file == null ? "application/vnd.android.package-archive" : file.getString("contentType"), bytes);
    }

    /** GET /qrcode/{systemType}.png: a QR code of the web download address (needs zxing on the class path). */
    private Reply qrCode(Call c) throws Exception {
        String name = c.path().substring(c.path().lastIndexOf('/') + 1);
        String systemType = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        if (latest(c, systemType) == null) {
            return Reply.notFound(c.path());
        }
        byte[] png = qrPng(c.url("/download/" + systemType), 240);
        return png == null ? Reply.notFound(c.path() + " (zxing is not on the class path)") : Reply.bytes("image/png", png);
    }

    // ------------------------------------------------------------------ helpers

    /** Version calls work without a token (the app checks before sign-in too); a token that is sent must live. */
    private static void checkTokenIfSent(Call c) {
        String t = c.token();
        if (t != null && !t.trim().isEmpty() && !"null".equals(t.trim())) {
            c.session();
        }
    }

    /** The system's versions, oldest first. */
    private static List<JSONObject> versions(Call c, String systemType) {
        List<JSONObject> l = c.store().where("versions", v -> systemType.equals(v.getString("systemType")));
        l.sort((a, b) -> compareVersions(a.getString("versionName"), b.getString("versionName")));
        return l;
    }

    private static JSONObject latest(Call c, String systemType) {
        JSONObject latest = null;
        for (JSONObject v : versions(c, systemType)) {
            if (v.getIntValue("enabledFlag") == 1) {
                latest = v;
            }
        }
        return latest;
    }

    /** A version against what the client sent: a version name ("1.4.0") or a version code ("14"). */
    private static int compareToClient(JSONObject v, String client) {
        if (client.indexOf('.') >= 0) {
            return compareVersions(v.getString("versionName"), client);
        }
        try {
            return Long.compare(Long.parseLong(v.getString("versionCode")), Long.parseLong(client.trim()));
        } catch (NumberFormatException e) {
            throw new Refusal(Reply.FAIL, "versionCode is not a version: " + client);
        }
    }

    /** "1.10.0" > "1.9.2"; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Encodes text as a QR code PNG with zxing core when it is on the class path (it is on the test class path). */
    private static byte[] qrPng(String text, int size) throws Exception {
        Class<?> writerClass;
        Class<?> formatClass;
        try {
            writerClass = Class.forName("com.google.zxing.qrcode.QRCodeWriter");
            formatClass = Class.forName("com.google.zxing.BarcodeFormat");
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object format = formatClass.getField("QR_CODE").get(null);
        Object matrix = writerClass.getMethod("encode", String.class, formatClass, int.class, int.class)
                .invoke(writerClass.getConstructor().newInstance(), text, format, size, size);
        Method get = matrix.getClass().getMethod("get", int.class, int.class);
        int w = (Integer) matrix.getClass().getMethod("getWidth").invoke(matrix);
        int h = (Integer) matrix.getClass().getMethod("getHeight").invoke(matrix);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, (Boolean) get.invoke(matrix, x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
