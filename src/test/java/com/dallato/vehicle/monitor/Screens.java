package com.dallato.vehicle.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallato.vehicle.host.AppDriver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Test helpers of the monitor, track and alarm-video tests: texts of rows, the map stand-ins' data. */
public final class Screens {

    private Screens() {
    }

    /** The texts of a view's TextViews, shown or not, a line each. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : AppDriver.views(root, TextView.class)) {
            sb.append(v.getText()).append('\n');
        }
        return sb.toString();
    }

    /** The shown map view of a screen (Baidu or AMap MapView, Google's map view). */
    public static View mapView(Activity screen) {
        for (View v : AppDriver.views(screen.getWindow().getDecorView(), View.class)) {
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
