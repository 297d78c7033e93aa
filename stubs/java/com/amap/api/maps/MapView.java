/*
 * Stand-in for the AMap SDK's MapView: a plain map view (see PlainMapView) for one AMap, drawn in
 * spherical Mercator: background per map type, lines (coloured by their first texture, dotted
 * where asked) and marker icons. A tap hits a clickable marker or the map, a drag pans it; each
 * touch goes to the map's touch listener; the map counts as loaded once it has been laid out.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.dallato.stub.map.PlainMapView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends PlainMapView {

    private static final String KEY_CAMERA = "amap_mapview_camera";

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState, if the bundle holds one. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (c != null && c.length == 3) {
                map.target = new LatLng(c[0], c[1]);
                map.zoom = (float) c[2];
                cameraChanged();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null)
            outState.putDoubleArray(KEY_CAMERA, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    // ---- the plain map view's side ----

    @Override
    protected int backgroundColour() {
        return map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xFF3A4A3A
                : map.mapType == AMap.MAP_TYPE_NIGHT ? 0xFF1F2633 : 0xFFF5F3EE;
    }

    @Override
    protected List<Pin> pins() {
        List<Pin> pins = new ArrayList<>();
        for (Marker m : map.markers)
            if (m.getPosition() != null)
                pins.add(pin(m));
        return pins;
    }

    private Pin pin(Marker m) {
        BitmapDescriptor d = m.getIcon();
        return new Pin(m, map.toScreen(m.getPosition()), d == null ? null : d.getBitmap(getContext()),
                -m.getRotateAngle(), m.getAnchorU(), m.getAnchorV(), m.getZIndex(), m.isClickable());
    }

    @Override
    protected List<Line> lines() {
        List<Line> lines = new ArrayList<>();
        for (Polyline line : map.polylines) {
            List<PointF> points = new ArrayList<>();
            for (LatLng ll : line.getPoints())
                points.add(map.toScreen(ll));
            BitmapDescriptor t = line.getTexture();
            int colour = textureColour(t == null ? null : t.getBitmap(getContext()), 0xFF3385FF);
            lines.add(new Line(line, points, line.getWidth(), line.isDottedLine(), colour, 0));
        }
        return lines;
    }

    /** A marker's info window stands on the top centre of its icon. */
    @Override
    protected PointF infoWindowAnchor(Object owner) {
        Marker m = (Marker) owner;
        return m.getPosition() == null ? null : pin(m).iconTop();
    }

    @Override
    protected void tap(float x, float y) {
        map.tap(x, y, (Marker) markerAt(x, y));
    }

    @Override
    protected void pan(float fromX, float fromY, float toX, float toY) {
        map.pan(fromX, fromY, toX, toY);
    }

    @Override
    protected void endPan() {
        map.panEnd();
    }

    @Override
    protected void onMapTouch(MotionEvent event) {
        map.dispatchTouch(event);
    }

    @Override
    protected void zoomButton(float amount) {
        map.zoomButton(amount);
    }

    @Override
    protected void clearMap() {
        map.clear();
    }

    @Override
    protected void mapLoaded() {
        map.notifyLoaded();
    }
}
