package com.ixlanex.picker.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Surface that shows the live picture of an open camera, turned to match the screen: the
 * preview starts when the surface is ready, restarts when it changes size and stops when it goes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera camera;
    private final Camera.CameraInfo cameraInfo;
    private final int screenRotation;

    public CameraPreview(Context context, Camera camera, Camera.CameraInfo cameraInfo, int screenRotation) {
        super(context);
        this.camera = camera;
        this.cameraInfo = cameraInfo;
        this.screenRotation = screenRotation;
        getHolder().addCallback(this);
    }

    /**
     * Degrees to turn the preview by, from the camera's mounting and the screen's rotation (a
     * front camera is mirrored, so it turns the other way).
     */
    private int displayOrientation() {
        int degrees;
        switch (screenRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview could not start", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null)
            return;
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview could not restart", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            // The fragment may already have released the camera.
            Log.e(TAG, "preview could not stop", e);
        }
    }
}
