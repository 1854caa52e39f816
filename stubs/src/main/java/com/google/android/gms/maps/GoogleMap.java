/*
 * Stand-in for play-services-maps (its renderer needs the Play services APK, which can't be had
 * under Robolectric): the map of a MapView. It keeps what the app sets (markers, polylines,
 * camera, zoom limits) so the view can draw it and a test can read it, and it calls the
 * app's camera listeners the way the SDK does: a move made by the app starts with
 * REASON_DEVELOPER_ANIMATION, a drag with REASON_GESTURE, and each ends with the idle listener.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.ShapeOwner;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int DEFAULT_ANIMATION_MS = 300;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final ShapeOwner owner = new ShapeOwner() {
        @Override
        public void shapeChanged() {
            view.invalidate();
        }

        @Override
        public void shapeRemoved(Object shape) {
            markers.remove(shape);
            polylines.remove(shape);
            view.invalidate();
        }
    };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private float minZoom = 2;
    private float maxZoom = 21;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    /** The animation still running: its end, and the callback told when it ends or is cut off. */
    private Runnable animationEnd;
    private CancelableCallback animationCallback;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ---------------------------------------------------------------- camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public final void moveCamera(CameraUpdate update) {
        cancelAnimation();
        moveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        camera = applied(update);
        view.invalidate();
        idle();
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * The camera takes its new place at once; the animation's end (idle listener, then
     * callback.onFinish) comes after durationMs. A move before then cancels it (onCancel).
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0)
            throw new IllegalArgumentException("durationMs must be positive");
        cancelAnimation();
        moveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        camera = applied(update);
        view.invalidate();
        animationCallback = callback;
        animationEnd = () -> {
            animationEnd = null;
            CancelableCallback finished = animationCallback;
            animationCallback = null;
            idle();
            if (finished != null)
                finished.onFinish();
        };
        handler.postDelayed(animationEnd, durationMs);
    }

    private CameraPosition applied(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
        return new CameraPosition(next.target, clampZoom(next.zoom));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    private void cancelAnimation() {
        if (animationEnd == null)
            return;
        handler.removeCallbacks(animationEnd);
        animationEnd = null;
        CancelableCallback cancelled = animationCallback;
        animationCallback = null;
        if (cancelled != null)
            cancelled.onCancel();
    }

    private void moveStarted(int reason) {
        if (onCameraMoveStartedListener != null)
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
    }

    private void idle() {
        if (onCameraIdleListener != null)
            onCameraIdleListener.onCameraIdle();
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (maxZoom < minZoom)
            maxZoom = minZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (minZoom > maxZoom)
            minZoom = maxZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    /** A drag on the view, in pixels: the map follows the finger. */
    void dragBy(float dx, float dy, boolean first) {
        if (first) {
            cancelAnimation();
            moveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        Projection projection = getProjection();
        LatLng target = projection.fromScreenLocation(new android.graphics.Point(
                Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy)));
        camera = new CameraPosition(target, camera.zoom);
        view.invalidate();
    }

    void dragEnded() {
        idle();
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    // ---------------------------------------------------------------- shapes

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, owner);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, owner);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers on the map, oldest first (a copy). */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polylines on the map, oldest first (a copy). */
    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** A tap on a marker goes to the click listener; true: it was handled. */
    boolean markerTapped(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    // ---------------------------------------------------------------- settings

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws one plain map: there is no other type to switch to. */
    public final void setMapType(int type) {
    }

    /** False when the style is not a JSON array; the plain map draws no style either way. */
    public final boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /** The stand-in has no location layer to show. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    // ---------------------------------------------------------------- listeners

    /** Called once the map has been laid out (at once if it already is). */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (callback != null)
            view.whenLaidOut(() -> {
                if (onMapLoadedCallback == callback)
                    callback.onMapLoaded();
            });
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
