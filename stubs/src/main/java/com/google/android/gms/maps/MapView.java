/*
 * Stand-in for play-services-maps (its renderer needs the Play services APK, which can't be had
 * under Robolectric): a view that hands its GoogleMap to getMapAsync once onCreate has run, and
 * draws the map's polylines and markers on a plain background. Dragging pans the map; a tap on a
 * marker goes to the map's marker listener. The camera is kept across onSaveInstanceState.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's view, it draws no tiles, labels or buildings: only polylines and markers
 * appear, on a flat background colour, and it has no zoom or rotate gestures.
 */
public class MapView extends FrameLayout {

    private static final String STATE_KEY = "MapViewBundleKey";

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private boolean created;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8E6E1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        pinPaint.setColor(Color.RED);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- lifecycle

    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state != null)
            map.restoreCamera(new CameraPosition(new LatLng(state.getDouble("lat"), state.getDouble("lng")),
                    state.getFloat("zoom")));
        created = true;
        for (OnMapReadyCallback callback : waiting)
            post(() -> ready(callback));
        waiting.clear();
    }

    // The stand-in holds no renderer, tiles or location layer: there is nothing to start, stop
    // or free in these.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        Bundle state = new Bundle();
        state.putDouble("lat", camera.target.latitude);
        state.putDouble("lng", camera.target.longitude);
        state.putFloat("zoom", camera.zoom);
        outState.putBundle(STATE_KEY, state);
    }

    /** The callback runs on the main thread once onCreate has run. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        if (created)
            post(() -> ready(callback));
        else
            waiting.add(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        if (!destroyed)
            callback.onMapReady(map);
    }

    void whenLaidOut(Runnable action) {
        if (isLaidOut() && getWidth() > 0)
            post(action);
        else
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(android.view.View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r - l <= 0)
                        return;
                    removeOnLayoutChangeListener(this);
                    post(action);
                }
            });
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0)
            return;
        Projection projection = map.getProjection();
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2)
                continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }
        float pinRadius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            // With no icon, a red circle is drawn above the point where the SDK would draw its
            // default red pin image.
            if (icon == null)
                canvas.drawCircle(p.x, p.y - pinRadius, pinRadius, pinPaint);
            else
                canvas.drawBitmap(icon, p.x - marker.getAnchorU() * icon.getWidth(), p.y - marker.getAnchorV() * icon.getHeight(), null);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!created || destroyed)
            return false;
        // Only one-finger drags and taps are handled, so a pinch or double tap does not zoom as it
        // does in the SDK.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!map.getUiSettings().gesturesEnabled)
                    return true;
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop)
                    return true;
                map.dragBy(event.getX() - lastX, event.getY() - lastY, !dragging);
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    map.dragEnded();
                else
                    tap(event.getX(), event.getY());
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The topmost marker under the finger gets the tap. */
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        float pinRadius = 8 * getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            float w = icon == null ? 2 * pinRadius : icon.getWidth();
            float h = icon == null ? 2 * pinRadius : icon.getHeight();
            float left = p.x - marker.getAnchorU() * w;
            float top = p.y - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                // The listener's result is ignored. When the listener returns false or is unset,
                // the SDK centres the camera on the marker and opens its info window, but here
                // nothing more happens.
                map.markerTapped(marker);
                return;
            }
        }
    }
}
