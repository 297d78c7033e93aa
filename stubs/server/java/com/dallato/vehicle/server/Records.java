/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Helpers shared by the areas: copying, values, times, paging, the "generic" search the vms.* lists
 * send, and the vehicle and department look-ups of the vehicle-management areas.
 */
public final class Records {

    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private Records() {
    }

    /** A shallow copy of the record with only the named fields (all fields when none are named). */
    public static JSONObject pick(JSONObject record, String... fields) {
        JSONObject out = new JSONObject(true);
        if (fields.length == 0) {
            out.putAll(record);
            return out;
        }
        for (String f : fields) {
            if (record.containsKey(f)) {
                out.put(f, record.get(f));
            }
        }
        return out;
    }

    /** A shallow copy of the record without the named fields. */
    public static JSONObject omit(JSONObject record, String... fields) {
        JSONObject out = new JSONObject(true);
        out.putAll(record);
        for (String f : fields) {
            out.remove(f);
        }
        return out;
    }

    public static JSONArray copies(Collection<JSONObject> records, String... omitFields) {
        JSONArray out = new JSONArray();
        for (JSONObject r : records) {
            out.add(omit(r, omitFields));
        }
        return out;
    }

    // ------------------------------------------------------------------ values

    /** The value as a number; 0 when it is missing or not a number. */
    public static double number(Object v) {
        if (v == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text as a number; null when empty; refused when it is not a number. */
    public static Double parseNumber(String text, String key) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(Reply.FAIL, key + " is not a number: " + text);
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether the text contains the part, in any case. */
    public static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ times

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * A time value as epoch millis: numbers and digit strings are millis; text in the usual
     * patterns ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM") is local time.
     * Null when the value is none of these.
     */
    public static Long millis(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String s = String.valueOf(v).trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.matches("\\d{9,}")) {
            return Long.parseLong(s);
        }
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return d.getTime();
            }
        }
        return null;
    }

    /** A time as epoch millis; 0 when it is none. */
    public static long millisOrZero(Object v) {
        Long ms = millis(v);
        return ms == null ? 0L : ms;
    }

    /** 00:00 of the day of the instant (of the first of its month when firstOfMonth), left set in cal. */
    public static long dayStart(Calendar cal, long millis, boolean firstOfMonth) {
        cal.setTimeInMillis(millis);
        if (firstOfMonth) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // ------------------------------------------------------------------ paging

    /**
     * One page of rows in the shape the list beans read: {page, pageSize, rowTotal, total,
     * pageTotal, rows}. firstPage is the number the caller uses for its first page (0 or 1).
     */
    public static JSONObject page(List<?> all, int page, int pageSize, int firstPage) {
        if (pageSize <= 0) {
            pageSize = 20;
        }
        int index = Math.max(0, page - firstPage);
        int from = Math.min(all.size(), index * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject out = new JSONObject(true);
        out.put("page", page);
        out.put("pageSize", pageSize);
        out.put("rowTotal", all.size());
        out.put("total", all.size());
        out.put("pageTotal", (all.size() + pageSize - 1) / pageSize);
        out.put("rows", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return out;
    }

    /**
     * The answer of a vms.* list call (signed in): one page (from 1, 20 rows unless pageSize says)
     * of the collection's records that match the call's {@link #search}, each in the shape given.
     */
    public static Reply searchPage(Call c, String collection, Function<JSONObject, JSONObject> shape) {
        c.session();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : search(c.store().list(collection), c.body())) {
            rows.add(shape.apply(r));
        }
        return Reply.ok(page(rows, c.intVal("page", 1), c.intVal("pageSize", 20), 1));
    }

    // ------------------------------------------------------------------ generic search

    /**
     * Applies the search the vms.* list calls send: {@code generic.vos} conditions (each
     * {propertyName, columnName, operation, type, values, conditionOperation}, joined left to right
     * by the previous condition's conditionOperation, "and" by default) and {@code orderByClauses}
     * ({field, orderByMode}: 1 = descending, 0 = ascending). A condition reads the record's
     * propertyName, else the camel-cased last part of columnName ("v.plate_number" -> plateNumber).
     * Returns the matching records, sorted; the store's list is not changed.
     */
    public static List<JSONObject> search(List<JSONObject> records, JSONObject body) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject generic = body == null ? null : body.getJSONObject("generic");
        JSONArray vos = generic == null ? null : generic.getJSONArray("vos");
        for (JSONObject r : records) {
            if (vos == null || vos.isEmpty() || matches(r, vos)) {
                out.add(r);
            }
        }
        JSONArray order = body == null ? null : body.getJSONArray("orderByClauses");
        if (order != null) {
            Comparator<JSONObject> cmp = null;
            for (Object o : order) {
                JSONObject clause = (JSONObject) o;
                final String field = camel(clause.getString("field"));
                final boolean desc = clause.getIntValue("orderByMode") == 1;
                Comparator<JSONObject> c = (a, b) -> {
                    int x = compare(a.get(field), b.get(field));
                    return desc ? -x : x;
                };
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            if (cmp != null) {
                out.sort(cmp);
            }
        }
        return out;
    }

    private static boolean matches(JSONObject r, JSONArray vos) {
        Boolean result = null;
        String join = "and";
        for (Object o : vos) {
            JSONObject vo = (JSONObject) o;
            boolean m = condition(r, vo);
            result = result == null ? m : ("or".equalsIgnoreCase(join) ? result || m : result && m);
            String next = vo.getString("conditionOperation");
            join = next == null || next.trim().isEmpty() ? "and" : next.trim();
        }
        return result == null || result;
    }

    private static boolean condition(JSONObject r, JSONObject vo) {
        String prop = vo.getString("propertyName");
        Object v = prop == null ? null : r.get(prop);
        if (v == null && vo.getString("columnName") != null) {
            v = r.get(camel(vo.getString("columnName")));
        }
        JSONArray values = vo.getJSONArray("values");
        List<Object> vals = values == null ? new ArrayList<>() : values;
        String op = vo.getString("operation") == null ? "equal" : vo.getString("operation").trim().toLowerCase();
        boolean date = "date".equalsIgnoreCase(vo.getString("type"));
        switch (op) {
            case "between": {
                if (v == null || vals.size() < 2) {
                    return false;
                }
                return compareTyped(v, vals.get(0), date) >= 0 && compareTyped(v, vals.get(1), date) <= 0;
            }
            case "contain":
            case "contains":
            case "like": {
                if (v == null) {
                    return false;
                }
                String text = date && millis(v) != null ? format(millis(v), YMDHMS) : String.valueOf(v);
                for (Object want : vals) {
                    String w = String.valueOf(want);
                    if ("enum".equalsIgnoreCase(vo.getString("type")) ? text.equals(w)
                            : text.toLowerCase().contains(w.toLowerCase())) {
                        return true;
                    }
                }
                return vals.isEmpty();
            }
            case "equal":
            case "eq":
            case "=":
            case "in":
                for (Object want : vals) {
                    if (v != null && compareTyped(v, want, date) == 0) {
                        return true;
                    }
                }
                return false;
            case "notequal":
            case "ne":
            case "!=":
                return vals.isEmpty() || v == null || compareTyped(v, vals.get(0), date) != 0;
            case "gt":
            case ">":
                return v != null && !vals.isEmpty() && compareTyped(v, vals.get(0), date) > 0;
            case "ge":
            case ">=":
                return v != null && !vals.isEmpty() && compareTyped(v, vals.get(0), date) >= 0;
            case "lt":
            case "<":
                return v != null && !vals.isEmpty() && compareTyped(v, vals.get(0), date) < 0;
            case "le":
            case "<=":
                return v != null && !vals.isEmpty() && compareTyped(v, vals.get(0), date) <= 0;
            default:
                throw new Refusal(Reply.FAIL, "unsupported search operation: " + op);
        }
    }

    private static int compareTyped(Object a, Object b, boolean date) {
        if (date) {
            Long x = millis(a);
            Long y = millis(b);
            if (x != null && y != null) {
                return Long.compare(x, y);
            }
        }
        return compare(a, b);
    }

    /** Numbers (and numeric text) by value, other values as text; nulls first. */
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String x = String.valueOf(a);
        String y = String.valueOf(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            Long mx = millis(x);
            Long my = millis(y);
            if (mx != null && my != null) {
                return Long.compare(mx, my);
            }
            return x.compareTo(y);
        }
    }

    /** "odk.buy_time" -> "buyTime"; a name without underscores keeps its case. */
    public static String camel(String column) {
        if (column == null) {
            return null;
        }
        String c = column.substring(column.lastIndexOf('.') + 1);
        if (c.indexOf('_') < 0) {
            return c;
        }
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char ch : c.toCharArray()) {
            if (ch == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                up = false;
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ vehicles and departments

    /** The vehicle with that id, else with that plate (any case); null when neither matches. */
    public static JSONObject vehicle(Store store, String id, String plate) {
        JSONObject v = id == null || id.trim().isEmpty() ? null : store.find("vehicles", "id", id.trim());
        if (v == null && plate != null) {
            for (JSONObject x : store.list("vehicles")) {
                if (plate.trim().equalsIgnoreCase(x.getString("plateNumber"))) {
                    return x;
                }
            }
        }
        return v;
    }

    /** {@link #vehicle}, refused when neither matches. */
    public static JSONObject requireVehicle(Store store, String id, String plate) {
        JSONObject v = vehicle(store, id, plate);
        if (v == null) {
            throw new Refusal(Reply.FAIL, "no vehicle with the plate " + plate);
        }
        return v;
    }

    /** The region code of the department (or of the nearest parent that has one). */
    public static String regionOf(Store store, String departmentId) {
        JSONObject dept = store.find("departments", "id", departmentId);
        while (dept != null) {
            String region = dept.getString("regionCode");
            if (region != null && !region.isEmpty()) {
                return region;
            }
            dept = store.find("departments", "id", dept.getString("parentId"));
        }
        return null;
    }

    /** The fleet manager (duty ending in "经理") of the department or of the nearest parent with one. */
    public static String managerOf(Store store, String departmentId) {
        JSONObject dept = store.find("departments", "id", departmentId);
        while (dept != null) {
            String deptId = dept.getString("id");
            for (JSONObject e : store.list("employees")) {
                String duty = e.getString("duty");
                if (deptId.equals(e.getString("departmentId")) && duty != null && duty.endsWith("经理")) {
                    return e.getString("name");
                }
            }
            dept = store.find("departments", "id", dept.getString("parentId"));
        }
        return null;
    }

    /** prefix + year + a 6-digit number one above the highest of that year in the collection. */
    public static String nextCode(Store store, String collection, String field, String prefix, long when) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(when);
        String head = prefix + cal.get(Calendar.YEAR);
        int max = 0;
        for (JSONObject r : store.list(collection)) {
            String code = r.getString(field);
            if (code != null && code.startsWith(head) && code.length() > head.length()) {
                try {
                    max = Math.max(max, Integer.parseInt(code.substring(head.length())));
                } catch (NumberFormatException e) {
                    // a code of another form does not count
                }
            }
        }
        return head + String.format(Locale.ROOT, "%06d", max + 1);
    }
}
