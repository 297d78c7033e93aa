/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's state: named collections of JSON records loaded from the seed file, the bytes of
 * stored files, the sessions (tokens, SMS codes) and an id counter. The dispatcher holds this
 * object's lock while a handler runs, so handlers read and change records directly.
 *
 * <p>Seed format: a JSON object; "config" is an object of settings, "files" a list of
 * {id, fileName, contentType, base64}, every other key a list of records. A string value
 * {@code "@now-44h"} or {@code "@today+8h30m"} becomes that instant in epoch milliseconds when the
 * seed is loaded ({@code s m h d} units, any number of steps; an unsigned step keeps the previous sign); {@code "@now-2d|yyyy-MM-dd HH:mm:ss"}
 * becomes the instant formatted with that pattern. So the seed stays "recent" whenever it loads.
 */
public final class Store {

    private static final Pattern RELATIVE = Pattern.compile("@(now|today)((?:[+-]?\\d+[smhd])*)(?:\\|(.+))?");
    private static final Pattern STEP = Pattern.compile("([+-]?)(\\d+)([smhd])");

    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();
    private JSONObject config = new JSONObject();
    private long nextId = 100001;
    private final Sessions sessions;

    /** Loads the seed from the file named by system property "server.seed", else seed.json on the class path. */
    public static Store loadDefault() throws IOException {
        String path = System.getProperty("server.seed");
        if (path != null && path.length() > 0) {
            return new Store(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        }
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path (stubs/server/resources)");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new Store(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    public Store(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        long now = System.currentTimeMillis();
        resolveRelative(seed, now);
        for (String key : seed.keySet()) {
            Object v = seed.get(key);
            if ("config".equals(key)) {
                config = (JSONObject) v;
            } else if ("files".equals(key)) {
                for (Object o : (JSONArray) v) {
                    JSONObject f = (JSONObject) o;
                    String b64 = (String) f.remove("base64");
                    fileBytes.put(f.getString("id"), b64 == null ? new byte[0] : Base64.getDecoder().decode(b64));
                    if (!f.containsKey("size")) {
                        f.put("size", fileBytes.get(f.getString("id")).length);
                    }
                    list("files").add(f);
                }
            } else if (v instanceof JSONArray) {
                List<JSONObject> records = list(key);
                for (Object o : (JSONArray) v) {
                    records.add((JSONObject) o);
                }
            }
        }
        for (List<JSONObject> records : collections.values()) {
            for (JSONObject r : records) {
                String id = r.getString("id");
                if (id != null && id.matches("\\d{1,15}")) {
                    nextId = Math.max(nextId, Long.parseLong(id) + 1);
                }
            }
        }
        sessions = new Sessions(this);
    }

    // ------------------------------------------------------------------ collections

    /** The live list of a collection (created empty when the seed has none). */
    public List<JSONObject> list(String name) {
        List<JSONObject> l = collections.get(name);
        if (l == null) {
            l = new ArrayList<>();
            collections.put(name, l);
        }
        return l;
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(name)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** First record whose field, read as text, equals the value's text; null when none. */
    public JSONObject find(String name, String field, Object value) {
        if (value == null) {
            return null;
        }
        String want = String.valueOf(value);
        for (JSONObject r : list(name)) {
            if (want.equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    /** Adds a record; gives it a fresh "id" when it has none. Returns the stored record. */
    public JSONObject insert(String name, JSONObject record) {
        if (record.getString("id") == null || record.getString("id").isEmpty()) {
            record.put("id", newId());
        }
        list(name).add(record);
        return record;
    }

    public boolean remove(String name, JSONObject record) {
        return list(name).remove(record);
    }

    /** A fresh numeric id, as text; unique across the store. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    public JSONObject config() {
        return config;
    }

    public Sessions sessions() {
        return sessions;
    }

    // ------------------------------------------------------------------ people

    /** The user whose userCode (any case) or phone is the account, or null. */
    public JSONObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        String a = account.replace(" ", "").trim();
        if (a.isEmpty()) {
            return null;
        }
        for (JSONObject u : list("users")) {
            if (a.equalsIgnoreCase(u.getString("userCode")) || a.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    public JSONObject userById(String id) {
        return find("users", "id", id);
    }

    /** The employee record behind a user (its "uid" in the sign-in service), or null. */
    public JSONObject employeeOf(JSONObject user) {
        return user == null ? null : find("employees", "id", user.getString("employeeId"));
    }

    // ------------------------------------------------------------------ files

    public void putFileBytes(String id, byte[] bytes) {
        fileBytes.put(id, bytes);
    }

    public byte[] fileBytes(String id) {
        return fileBytes.get(id);
    }

    // ------------------------------------------------------------------ seed times

    private static void resolveRelative(Object node, long now) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String) {
                    Object r = relative((String) v, now);
                    if (r != null) {
                        e.setValue(r);
                    }
                } else {
                    resolveRelative(v, now);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                Object v = a.get(i);
                if (v instanceof String) {
                    Object r = relative((String) v, now);
                    if (r != null) {
                        a.set(i, r);
                    }
                } else {
                    resolveRelative(v, now);
                }
            }
        }
    }

    /** "@now-3h" -> millis, "@today+8h|HH:mm" -> formatted text; null when the text is no such form. */
    static Object relative(String text, long now) {
        if (!text.startsWith("@now") && !text.startsWith("@today")) {
            return null;
        }
        Matcher m = RELATIVE.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("seed time not understood: " + text);
        }
        long t = now;
        if ("today".equals(m.group(1))) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            t = c.getTimeInMillis();
        }
        Matcher s = STEP.matcher(m.group(2));
        boolean minus = false;
        while (s.find()) {
            // A step without a sign keeps the previous step's sign: "@now-2h30m" is 2.5 hours ago.
            if (!s.group(1).isEmpty()) {
                minus = "-".equals(s.group(1));
            }
            long n = Long.parseLong(s.group(2));
            long unit;
            switch (s.group(3)) {
                case "s": unit = 1000L; break;
                case "m": unit = 60_000L; break;
                case "h": unit = 3_600_000L; break;
                default: unit = 86_400_000L; break;
            }
            t += (minus ? -1 : 1) * n * unit;
        }
        if (m.group(3) != null) {
            return new SimpleDateFormat(m.group(3)).format(new Date(t));
        }
        return t;
    }
}
