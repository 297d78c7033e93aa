/*
 * Part of the Google Maps stand-ins: the plain map view (see PlainMapView) a SupportMapFragment
 * shows for its GoogleMap, drawn in spherical Mercator: plain background, lines with their cap
 * icons and marker icons. A tap hits a marker or the map, a drag pans it (its start and end go to
 * the map's camera listeners).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.dallato.stub.map.PlainMapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

final class GoogleMapView extends PlainMapView {

    private final GoogleMap map;

    GoogleMapView(Context context) {
        super(context, null, 0);
        map = new GoogleMap(this);
    }

    GoogleMap getMap() {
        return map;
    }

    // ---- the plain map view's side ----

    @Override
    protected int backgroundColour() {
        return 0xFFF1F3F4;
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
                m.getRotation(), m.getAnchorU(), m.getAnchorV(), m.getZIndex(), true);
    }

    @Override
    protected List<Line> lines() {
        List<Line> lines = new ArrayList<>();
        for (Polyline line : map.polylines) {
            List<PointF> points = new ArrayList<>();
            for (LatLng ll : line.getPoints())
                points.add(map.toScreen(ll));
            lines.add(new Line(line, points, line.getWidth(), false, 0xFF4285F4, 0));
        }
        return lines;
    }

    /** The line, then its caps. */
    @Override
    protected void drawLine(Canvas canvas, Line drawn) {
        super.drawLine(canvas, drawn);
        Polyline line = (Polyline) drawn.line;
        List<LatLng> points = line.getPoints();
        if (points.size() > 0) {
            drawCap(canvas, line.getStartCap(), line.getWidth(), points.get(0));
            drawCap(canvas, line.getEndCap(), line.getWidth(), points.get(points.size() - 1));
        }
    }

    /** A CustomCap's icon, scaled so its refWidth matches the line width, centred on the end. */
    private void drawCap(Canvas canvas, Cap cap, float width, LatLng end) {
        if (!(cap instanceof CustomCap))
            return;
        CustomCap custom = (CustomCap) cap;
        Bitmap b = custom.bitmapDescriptor.getBitmap(getContext());
        if (b == null || b.isRecycled())
            return;
        float scale = width / custom.refWidth;
        PointF s = map.toScreen(end);
        canvas.save();
        canvas.scale(scale, scale, s.x, s.y);
        canvas.drawBitmap(b, s.x - b.getWidth() / 2f, s.y - b.getHeight() / 2f, null);
        canvas.restore();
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
    protected boolean beginPan() {
        map.panStart();
        return true;
    }

    @Override
    protected void endPan() {
        map.panEnd();
    }

    @Override
    protected void zoomButton(float amount) {
        map.zoomButton(amount);
    }

    @Override
    protected void clearMap() {
        map.clear();
    }
}
