package com.dallato.vehicle.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Test helpers of the monitor, track and alarm-video tests: sign-in, views, the map stand-ins' data. */
public final class Screens {

    private Screens() {
    }

    /** Stores what sign-in stores, with a token the stand-in issued; returns the token. */
    public static String signIn(BackendServer server, String userCode) throws Exception {
        // ButterKnife's click debounce is static: a click left pending by an earlier test must not eat ours
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        synchronized (server.store()) {
            JSONObject user = server.store().userByAccount(userCode);
            String token = server.store().sessions().issue(user, "oauth", null, null, null).token;
            UserInfo info = new UserInfo();
            info.setId(user.getString("id"));
            info.setUserCode(user.getString("userCode"));
            AppContext.getInstance().setUserInfo(info);
            KyeSharedPreference.getInstance().setApiToken(token);
            return token;
        }
    }

    public static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts of a view's TextViews, a line each. */
    public static String texts(View root, boolean shownOnly) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof TextView && (!shownOnly || v.isShown())) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** A finger on the view from one point to another (a tap when they are the same). */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        AppDriver.runUntil(() -> false, 300);
    }

    /** The shown map view of a screen (Baidu or AMap MapView, Google's map view). */
    public static View mapView(Activity screen) {
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v.getClass().getSimpleName().matches("MapView|GoogleMapView") && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The "Marker"s or "Polyline"s the screen's map stand-in keeps. */
    public static List<Object> kept(Activity screen, String type) {
        List<Object> out = new ArrayList<>();
        View view = mapView(screen);
        if (view != null) {
            Object map = call(view, "getMap");
            String field = map instanceof com.baidu.mapapi.map.BaiduMap ? "overlays" : type.toLowerCase() + "s";
            for (Object o : (List<?>) read(map, field)) {
                if (o.getClass().getSimpleName().equals(type)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** The bundle the app keeps on a marker (Baidu extra info, AMap object, Google tag). */
    public static Bundle data(Object marker) {
        return (Bundle) call(marker, marker instanceof com.baidu.mapapi.map.Marker ? "getExtraInfo"
                : marker instanceof com.amap.api.maps.model.Marker ? "getObject" : "getTag");
    }

    /** Reads a field the stand-ins keep their data in. */
    public static Object read(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(target);
                    }
                }
            }
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static Object call(Object target, String name, Object... args) {
        try {
            for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    }
                }
            }
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
