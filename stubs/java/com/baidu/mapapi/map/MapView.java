/*
 * Stand-in for the Baidu map SDK's MapView: a plain map view (FrameLayout) for one BaiduMap. Child
 * 0 is the map surface (plain background, lines, marker icons and the my-location dot, drawn
 * with spherical Mercator), child 1 the zoom buttons, child 2 the scale bar, then the info window
 * view when one is shown. A tap hits a marker or the map, a drag pans it; the map counts as loaded
 * once it has been laid out.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    static final int DEFAULT_ICON = 48;
    private static final String KEY_STATUS = "baidu_mapview_status";

    /** Application context of the last map view, for icons decoded before SDKInitializer ran. */
    static Context sAppContext;

    private final BaiduMap map;
    private final Surface surface;
    private final ZoomControls zoomControls;
    private final TextView scaleView;
    private View infoView;
    private InfoWindow shownWindow;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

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
        surface = new Surface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomButton(1f);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomButton(-1f);
            }
        });
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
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

    public void onResume() {
        paused = false;
        redraw();
    }

    public void onPause() {
        paused = true;
    }

    /** Frees the map: overlays and info window are dropped and nothing is drawn any more. */
    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            map.clear();
        }
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed)
                        map.notifyLoaded();
                }
            });
        }
    }

    // ---- used by BaiduMap ----

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void redraw() {
        surface.postInvalidate();
    }

    void statusChanged() {
        updateScale();
        placeInfoWindow();
        redraw();
    }

    void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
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
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
        infoView = v;
        shownWindow = window;
        addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    void hideInfoWindow() {
        if (infoView != null)
            removeView(infoView);
        infoView = null;
        shownWindow = null;
    }

    /** Puts the info window's bottom centre yOffset pixels from its point. */
    private void placeInfoWindow() {
        if (infoView == null || shownWindow == null)
            return;
        Point p = map.getProjection().toScreenLocation(shownWindow.position);
        int w = infoView.getWidth() > 0 ? infoView.getWidth() : infoView.getMeasuredWidth();
        int h = infoView.getHeight() > 0 ? infoView.getHeight() : infoView.getMeasuredHeight();
        infoView.setTranslationX(p.x - w / 2f);
        infoView.setTranslationY(p.y + shownWindow.yOffset - h);
    }

    private void updateScale() {
        double metres = map.getProjection().metersPerPixel() * 100;
        scaleView.setText(metres >= 1000 ? Math.round(metres / 1000) + " km" : Math.round(metres) + " m");
    }

    /** The map surface: draws the data and turns touches into taps and pans. */
    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean panning;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3A4A3A
                    : map.mapType == BaiduMap.MAP_TYPE_NONE ? Color.WHITE : 0xFFF3F1EC);
            if (paused || destroyed)
                return;
            Projection p = map.getProjection();
            List<Overlay> sorted = new ArrayList<>(map.overlays);
            Collections.sort(sorted, new Comparator<Overlay>() {
                @Override
                public int compare(Overlay a, Overlay b) {
                    return Integer.compare(a.zIndex, b.zIndex);
                }
            });
            for (Overlay o : sorted)
                if (o.visible && o instanceof Polyline)
                    drawLine(canvas, p, (Polyline) o);
            for (Overlay o : sorted)
                if (o.visible && o instanceof Marker)
                    drawMarker(canvas, p, (Marker) o);
            MyLocationData me = map.myLocationData;
            if (map.myLocationEnabled && me != null) {
                Point s = p.toScreenLocation(new LatLng(me.latitude, me.longitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x332F80ED);
                canvas.drawCircle(s.x, s.y, (float) (me.accuracy / p.metersPerPixel()), paint);
                paint.setColor(0xFF2F80ED);
                canvas.drawCircle(s.x, s.y, 10, paint);
            }
        }

        private void drawLine(Canvas canvas, Projection p, Polyline line) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.width);
            paint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[]{line.width * 2f, line.width}, 0) : null);
            int colour = 0xFF3385FF;
            if (line.textures != null && !line.textures.isEmpty() && line.textures.get(0) != null) {
                Bitmap t = line.textures.get(0).getBitmap();
                if (t != null)
                    colour = t.getPixel(t.getWidth() / 2, t.getHeight() / 2) | 0xFF000000;
            }
            paint.setColor(colour);
            Point prev = null;
            for (LatLng ll : line.points) {
                Point s = p.toScreenLocation(ll);
                if (prev != null)
                    canvas.drawLine(prev.x, prev.y, s.x, s.y, paint);
                prev = s;
            }
            paint.setPathEffect(null);
        }

        private void drawMarker(Canvas canvas, Projection p, Marker m) {
            if (m.position == null)
                return;
            Bitmap b = m.icon == null ? null : m.icon.getBitmap();
            Point s = p.toScreenLocation(m.position);
            canvas.save();
            canvas.rotate(-m.rotate, s.x, s.y);
            if (b != null && !b.isRecycled()) {
                canvas.drawBitmap(b, s.x - m.anchorX * b.getWidth(), s.y - m.anchorY * b.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE5412D);
                canvas.drawCircle(s.x, s.y - DEFAULT_ICON / 2f, DEFAULT_ICON / 4f, paint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            map.dispatchTouch(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    panning = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!panning && map.getUiSettings().isScrollGesturesEnabled()
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        panning = true;
                        map.gestureStart();
                    }
                    if (panning) {
                        map.gesturePan(lastX, lastY, event.getX(), event.getY());
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (panning)
                        map.gestureEnd();
                    else
                        map.tap(event.getX(), event.getY());
                    panning = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (panning)
                        map.gestureEnd();
                    panning = false;
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
