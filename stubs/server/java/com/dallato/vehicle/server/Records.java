/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Helpers shared by the areas: copying, times, paging and the "generic" search the vms.* lists send. */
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
}
