/*
 * Part of the map stand-ins (AMap, Baidu and Google maps; no SDK class of its own): the plain map
 * view (FrameLayout) each SDK's map view extends. Child 0 is the map surface: it draws a plain
 * background, the lines and the markers the SDK view hands it (see Line and Pin), and turns
 * touches into taps and pans. Child 1 holds the zoom buttons; an SDK view may add its own
 * controls after them, and the shown info window comes last. The map counts as loaded once the
 * view has been laid out. The SDK view keeps its map controller; the public members below are
 * what those controllers (in the SDKs' other packages) call on the view.
 */
package com.dallato.stub.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PlainMapView extends FrameLayout {

    /** Width and height of a marker whose icon can't be had. */
    protected static final int DEFAULT_ICON = 48;

    /** A marker as the surface draws and hits it. */
    protected static final class Pin {
        /** The SDK's marker. */
        public final Object marker;
        final PointF at;
        final Bitmap icon;
        final float rotation;
        final float anchorU, anchorV;
        final float z;
        final boolean tappable;

        /**
         * at: the screen point of the marker's position; icon: null draws a plain dot; rotation:
         * degrees clockwise about at; anchor: the icon's point (0..1 of its width and height) put
         * on at; z: higher is drawn later and hit first.
         */
        public Pin(Object marker, PointF at, Bitmap icon, float rotation, float anchorU, float anchorV, float z,
                   boolean tappable) {
            this.marker = marker;
            this.at = at;
            this.icon = icon;
            this.rotation = rotation;
            this.anchorU = anchorU;
            this.anchorV = anchorV;
            this.z = z;
            this.tappable = tappable;
        }

        /** The top centre of the icon, where a marker's info window stands. */
        public PointF iconTop() {
            return new PointF(at.x, at.y - anchorV * iconHeight());
        }

        boolean covers(float x, float y) {
            int w = icon == null ? DEFAULT_ICON : icon.getWidth();
            int h = iconHeight();
            float left = at.x - anchorU * w, top = at.y - anchorV * h;
            return x >= left && x <= left + w && y >= top && y <= top + h;
        }

        private int iconHeight() {
            return icon == null ? DEFAULT_ICON : icon.getHeight();
        }
    }

    /** A line as the surface draws it. */
    protected static final class Line {
        /** The SDK's line. */
        public final Object line;
        final List<PointF> points;
        final float width;
        final boolean dotted;
        final int colour;
        final float z;

        /** points: on the screen; z: lines are drawn lowest first (in the given order where equal). */
        public Line(Object line, List<PointF> points, float width, boolean dotted, int colour, float z) {
            this.line = line;
            this.points = points;
            this.width = width;
            this.dotted = dotted;
            this.colour = colour;
            this.z = z;
        }
    }

    private final Surface surface;
    private final ZoomControls zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;
    private Object infoOwner;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    protected PlainMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surface = new Surface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomButton(1f);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomButton(-1f);
            }
        });
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    // ---- what the SDK view supplies ----

    protected abstract int backgroundColour();

    /** The markers to draw and hit, each with a position. */
    protected abstract List<Pin> pins();

    protected abstract List<Line> lines();

    /** Where the bottom centre of the info window its owner shows goes on the screen, or null. */
    protected abstract PointF infoWindowAnchor(Object owner);

    /** A tap that did not move past the touch slop. */
    protected abstract void tap(float x, float y);

    /** A drag step: the point under (fromX, fromY) goes under (toX, toY). */
    protected abstract void pan(float fromX, float fromY, float toX, float toY);

    protected abstract void zoomButton(float amount);

    /** Drops the map's overlays and info window (the view is being destroyed). */
    protected abstract void clearMap();

    /** Posted once, after the first layout with a size. */
    protected void mapLoaded() {
    }

    /** Every touch on the surface, before it is handled. */
    protected void onMapTouch(MotionEvent event) {
    }

    /** A drag went past the touch slop; false keeps it from panning (it then ends as a tap). */
    protected boolean beginPan() {
        return true;
    }

    /** A pan that began has ended. */
    protected void endPan() {
    }

    /** Drawn over the markers. */
    protected void drawAbove(Canvas canvas) {
    }

    // ---- lifecycle ----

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
            clearMap();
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
                        mapLoaded();
                }
            });
        }
    }

    // ---- used by the SDKs' map controllers and UiSettings ----

    public int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    public int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void redraw() {
        surface.postInvalidate();
    }

    /** Redraws, and puts the info window back over its point once the change is laid out. */
    public void cameraChanged() {
        if (infoView != null)
            post(new Runnable() {
                @Override
                public void run() {
                    placeInfoWindow();
                }
            });
        redraw();
    }

    /** Contents from an InfoWindowAdapter's getInfoContents get a plain white frame, as in the SDKs. */
    public View wrapContents(View contents) {
        if (contents == null)
            return null;
        if (contents.getParent() instanceof ViewGroup)
            ((ViewGroup) contents.getParent()).removeView(contents);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }

    /** Shows v as the info window (replacing any other one), placed by infoWindowAnchor(owner). */
    public void showInfoWindow(View v, Object owner) {
        hideInfoWindow();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
        infoView = v;
        infoOwner = owner;
        addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    public void hideInfoWindow() {
        if (infoView != null)
            removeView(infoView);
        infoView = null;
        infoOwner = null;
    }

    // ---- for the SDK views ----

    /** Puts the info window's bottom centre on its anchor. */
    protected void placeInfoWindow() {
        if (infoView == null || infoOwner == null)
            return;
        PointF p = infoWindowAnchor(infoOwner);
        if (p == null)
            return;
        int w = infoView.getWidth() > 0 ? infoView.getWidth() : infoView.getMeasuredWidth();
        int h = infoView.getHeight() > 0 ? infoView.getHeight() : infoView.getMeasuredHeight();
        infoView.setTranslationX(p.x - w / 2f);
        infoView.setTranslationY(p.y - h);
    }

    /** The top-most tappable marker whose icon covers (x, y), or null. */
    protected Object markerAt(float x, float y) {
        Pin hit = null;
        float hitZ = -Float.MAX_VALUE;
        for (Pin p : pins()) {
            if (!p.tappable || p.z < hitZ)
                continue;
            if (p.covers(x, y)) {
                hit = p;
                hitZ = p.z;
            }
        }
        return hit == null ? null : hit.marker;
    }

    /** A line's colour from its texture: the texture's centre pixel, opaque. */
    protected static int textureColour(Bitmap texture, int otherwise) {
        if (texture == null)
            return otherwise;
        return texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2) | 0xFF000000;
    }

    protected void drawLine(Canvas canvas, Line line) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setPathEffect(line.dotted ? new DashPathEffect(new float[]{line.width * 2f, line.width}, 0) : null);
        paint.setColor(line.colour);
        PointF prev = null;
        for (PointF s : line.points) {
            if (prev != null)
                canvas.drawLine(prev.x, prev.y, s.x, s.y, paint);
            prev = s;
        }
        paint.setPathEffect(null);
    }

    private void drawPin(Canvas canvas, Pin p) {
        canvas.save();
        canvas.rotate(p.rotation, p.at.x, p.at.y);
        if (p.icon != null && !p.icon.isRecycled()) {
            canvas.drawBitmap(p.icon, p.at.x - p.anchorU * p.icon.getWidth(), p.at.y - p.anchorV * p.icon.getHeight(),
                    null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE5412D);
            canvas.drawCircle(p.at.x, p.at.y - DEFAULT_ICON / 2f, DEFAULT_ICON / 4f, paint);
        }
        canvas.restore();
    }

    /** The map surface: draws the data and turns touches into taps and pans. */
    private class Surface extends View {
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean panning;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColour());
            if (paused || destroyed)
                return;
            List<Line> lines = new ArrayList<>(lines());
            Collections.sort(lines, new Comparator<Line>() {
                @Override
                public int compare(Line a, Line b) {
                    return Float.compare(a.z, b.z);
                }
            });
            for (Line line : lines)
                drawLine(canvas, line);
            List<Pin> pins = new ArrayList<>(pins());
            Collections.sort(pins, new Comparator<Pin>() {
                @Override
                public int compare(Pin a, Pin b) {
                    return Float.compare(a.z, b.z);
                }
            });
            for (Pin p : pins)
                drawPin(canvas, p);
            drawAbove(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            onMapTouch(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    panning = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop && beginPan())
                        panning = true;
                    if (panning) {
                        pan(lastX, lastY, event.getX(), event.getY());
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (panning)
                        endPan();
                    else
                        tap(event.getX(), event.getY());
                    panning = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (panning)
                        endPan();
                    panning = false;
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
