/*
 * Stand-in for the AMap SDK's MapView: a plain map view (FrameLayout) for one AMap. Child 0 is the
 * map surface (plain background, lines and marker icons, spherical Mercator), child 1 the zoom
 * buttons, then the info window view when one is shown. A tap hits a marker or the map, a drag
 * pans it; the map counts as loaded once it has been laid out.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int DEFAULT_ICON = 48;
    private static final String KEY_CAMERA = "amap_mapview_camera";

    private final AMap map;
    private final Surface surface;
    private final ZoomControls zoomControls;
    private View infoView;
    private Marker infoMarker;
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
        map = new AMap(this);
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

    public void onResume() {
        paused = false;
        redraw();
    }

    public void onPause() {
        paused = true;
    }

    /** Frees the map: markers, lines and info window are dropped and nothing is drawn any more. */
    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            map.clear();
        }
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

    // ---- used by AMap and UiSettings ----

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    void redraw() {
        surface.postInvalidate();
    }

    void cameraChanged() {
        if (infoView != null)
            post(new Runnable() {
                @Override
                public void run() {
                    placeInfoWindow();
                }
            });
        redraw();
    }

    /** Contents from InfoWindowAdapter.getInfoContents get a plain white frame, as in the SDK. */
    View wrapContents(View contents) {
        if (contents == null)
            return null;
        if (contents.getParent() instanceof ViewGroup)
            ((ViewGroup) contents.getParent()).removeView(contents);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }

    void showInfoWindow(View v, Marker marker) {
        hideInfoWindow();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
        infoView = v;
        infoMarker = marker;
        addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    void hideInfoWindow() {
        if (infoView != null)
            removeView(infoView);
        infoView = null;
        infoMarker = null;
    }

    /** Puts the info window's bottom centre on the top centre of its marker's icon. */
    private void placeInfoWindow() {
        if (infoView == null || infoMarker == null || infoMarker.getPosition() == null)
            return;
        PointF p = map.toScreen(infoMarker.getPosition());
        Bitmap b = icon(infoMarker);
        int iconH = b == null ? DEFAULT_ICON : b.getHeight();
        int w = infoView.getWidth() > 0 ? infoView.getWidth() : infoView.getMeasuredWidth();
        int h = infoView.getHeight() > 0 ? infoView.getHeight() : infoView.getMeasuredHeight();
        infoView.setTranslationX(p.x - w / 2f);
        infoView.setTranslationY(p.y - infoMarker.getAnchorV() * iconH - h);
    }

    private Bitmap icon(Marker m) {
        BitmapDescriptor d = m.getIcon();
        return d == null ? null : d.getBitmap(getContext());
    }

    /** The top-most clickable marker whose icon covers (x, y), or null. */
    Marker markerAt(float x, float y) {
        Marker hit = null;
        float hitZ = -Float.MAX_VALUE;
        for (Marker m : map.markers) {
            if (!m.isClickable() || m.getPosition() == null || m.getZIndex() < hitZ)
                continue;
            PointF s = map.toScreen(m.getPosition());
            Bitmap b = icon(m);
            int w = b == null ? DEFAULT_ICON : b.getWidth();
            int h = b == null ? DEFAULT_ICON : b.getHeight();
            float left = s.x - m.getAnchorU() * w, top = s.y - m.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                hit = m;
                hitZ = m.getZIndex();
            }
        }
        return hit;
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
            canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xFF3A4A3A
                    : map.mapType == AMap.MAP_TYPE_NIGHT ? 0xFF1F2633 : 0xFFF5F3EE);
            if (paused || destroyed)
                return;
            for (Polyline line : map.polylines)
                drawLine(canvas, line);
            List<Marker> sorted = new ArrayList<>(map.markers);
            Collections.sort(sorted, new Comparator<Marker>() {
                @Override
                public int compare(Marker a, Marker b) {
                    return Float.compare(a.getZIndex(), b.getZIndex());
                }
            });
            for (Marker m : sorted)
                drawMarker(canvas, m);
        }

        private void drawLine(Canvas canvas, Polyline line) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine()
                    ? new DashPathEffect(new float[]{line.getWidth() * 2f, line.getWidth()}, 0) : null);
            int colour = 0xFF3385FF;
            Bitmap t = line.getTexture() == null ? null : line.getTexture().getBitmap(getContext());
            if (t != null)
                colour = t.getPixel(t.getWidth() / 2, t.getHeight() / 2) | 0xFF000000;
            paint.setColor(colour);
            PointF prev = null;
            for (LatLng ll : line.getPoints()) {
                PointF s = map.toScreen(ll);
                if (prev != null)
                    canvas.drawLine(prev.x, prev.y, s.x, s.y, paint);
                prev = s;
            }
            paint.setPathEffect(null);
        }

        private void drawMarker(Canvas canvas, Marker m) {
            if (m.getPosition() == null)
                return;
            Bitmap b = icon(m);
            PointF s = map.toScreen(m.getPosition());
            canvas.save();
            canvas.rotate(-m.getRotateAngle(), s.x, s.y);
            if (b != null && !b.isRecycled()) {
                canvas.drawBitmap(b, s.x - m.getAnchorU() * b.getWidth(), s.y - m.getAnchorV() * b.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE5412D);
                canvas.drawCircle(s.x, s.y - DEFAULT_ICON / 2f, DEFAULT_ICON / 4f, paint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    panning = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop)
                        panning = true;
                    if (panning) {
                        map.pan(lastX, lastY, event.getX(), event.getY());
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!panning)
                        map.tap(event.getX(), event.getY());
                    panning = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    panning = false;
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
