/*
 * Stand-in for the Baidu map SDK's MapView: a plain map view (see PlainMapView) for one BaiduMap,
 * drawn in spherical Mercator: background per map type, the visible lines (coloured by their
 * first texture, dotted where asked) and marker icons in z order, and the my-location dot. Child
 * 2, after the zoom buttons, is the scale bar. A tap hits a marker or the map, a drag pans it
 * while scroll gestures are on; the map counts as loaded once it has been laid out.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dallato.stub.map.PlainMapView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends PlainMapView {

    private static final String KEY_STATUS = "baidu_mapview_status";

    /** Application context of the last map view, for icons decoded before SDKInitializer ran. */
    static Context sAppContext;

    private final BaiduMap map;
    private final TextView scaleView;
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        map = new BaiduMap(this);
        scaleView = new TextView(context);
        scaleView.setTextColor(Color.DKGRAY);
        scaleView.setTextSize(10);
        addView(scaleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        updateScale();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Restores the map status saved by onSaveInstanceState, if the bundle holds one. */
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] s = savedInstanceState.getDoubleArray(KEY_STATUS);
            if (s != null && s.length == 3)
                map.restoreStatus(new LatLng(s[0], s[1]), (float) s[2]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            MapStatus s = map.getMapStatus();
            outState.putDoubleArray(KEY_STATUS, new double[]{s.target.latitude, s.target.longitude, s.zoom});
        }
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- used by BaiduMap ----

    void statusChanged() {
        updateScale();
        placeInfoWindow();
        redraw();
    }

    /** Shows the window's view, or its bitmap as an image that calls the window's click listener. */
    void showInfoWindow(InfoWindow window) {
        View v = window.view;
        if (v == null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(window.bitmapDescriptor.getBitmap());
            final InfoWindow.OnInfoWindowClickListener l = window.listener;
            if (l != null)
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        l.onInfoWindowClick();
                    }
                });
            v = image;
        }
        showInfoWindow(v, window);
    }

    private void updateScale() {
        double metres = map.getProjection().metersPerPixel() * 100;
        scaleView.setText(metres >= 1000 ? Math.round(metres / 1000) + " km" : Math.round(metres) + " m");
    }

    // ---- the plain map view's side ----

    @Override
    protected int backgroundColour() {
        return map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3A4A3A
                : map.mapType == BaiduMap.MAP_TYPE_NONE ? Color.WHITE : 0xFFF3F1EC;
    }

    @Override
    protected List<Pin> pins() {
        Projection p = map.getProjection();
        List<Pin> pins = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (!(o instanceof Marker) || !o.visible || ((Marker) o).position == null)
                continue;
            Marker m = (Marker) o;
            Point s = p.toScreenLocation(m.position);
            pins.add(new Pin(m, new PointF(s.x, s.y), m.icon == null ? null : m.icon.getBitmap(), -m.rotate,
                    m.anchorX, m.anchorY, m.zIndex, true));
        }
        return pins;
    }

    @Override
    protected List<Line> lines() {
        Projection p = map.getProjection();
        List<Line> lines = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (!(o instanceof Polyline) || !o.visible)
                continue;
            Polyline line = (Polyline) o;
            List<PointF> points = new ArrayList<>();
            for (LatLng ll : line.points) {
                Point s = p.toScreenLocation(ll);
                points.add(new PointF(s.x, s.y));
            }
            BitmapDescriptor t = line.textures != null && !line.textures.isEmpty() ? line.textures.get(0) : null;
            int colour = textureColour(t == null ? null : t.getBitmap(), 0xFF3385FF);
            lines.add(new Line(line, points, line.width, line.dottedLine, colour, line.zIndex));
        }
        return lines;
    }

    /** The my-location dot with its accuracy circle. */
    @Override
    protected void drawAbove(Canvas canvas) {
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            Projection p = map.getProjection();
            Point s = p.toScreenLocation(new LatLng(me.latitude, me.longitude));
            locationPaint.setStyle(Paint.Style.FILL);
            locationPaint.setColor(0x332F80ED);
            canvas.drawCircle(s.x, s.y, (float) (me.accuracy / p.metersPerPixel()), locationPaint);
            locationPaint.setColor(0xFF2F80ED);
            canvas.drawCircle(s.x, s.y, 10, locationPaint);
        }
    }

    /** An info window's bottom centre is yOffset pixels from its point. */
    @Override
    protected PointF infoWindowAnchor(Object owner) {
        InfoWindow window = (InfoWindow) owner;
        Point p = map.getProjection().toScreenLocation(window.position);
        return new PointF(p.x, p.y + window.yOffset);
    }

    @Override
    protected void onMapTouch(MotionEvent event) {
        map.dispatchTouch(event);
    }

    @Override
    protected boolean beginPan() {
        if (!map.getUiSettings().isScrollGesturesEnabled())
            return false;
        map.gestureStart();
        return true;
    }

    @Override
    protected void pan(float fromX, float fromY, float toX, float toY) {
        map.gesturePan(fromX, fromY, toX, toY);
    }

    @Override
    protected void endPan() {
        map.gestureEnd();
    }

    @Override
    protected void tap(float x, float y) {
        map.tap(x, y, (Marker) markerAt(x, y));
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
