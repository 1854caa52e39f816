/*
 * Shows a live camera preview inside a fragment whose visibility is driven through
 * setUserVisibleHint. The camera is opened only once the fragment has started, is visible and has
 * camera permission. It is released when the fragment is hidden or stopped. While visible, the
 * activity is put into immersive fullscreen, and a system UI listener puts it back whenever the
 * bars reappear. isStart gates visibility handling until onStart, and isRegistered links
 * exitFullscreen and unregistering to that listener. A missing permission is requested on demand,
 * and setup resumes in onRequestPermissionsResult.
 */
package com.ixlanex.picker.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixlanex.picker.ui.CameraPreview;
import com.ixlanex.uploadfile.R;

import java.io.IOException;

public class FragmentCamera extends Fragment implements Runnable {

    FrameLayout container;
    ImageView previewImage;
    /**
     * Set by onStart; visibility hints that arrive earlier are only recorded by the superclass,
     * because the container and window are not yet usable.
     */
    private boolean isStart = false;
    private Handler _handler = new Handler();
    /**
     * True while the listener from registerSystemUiVisibility is attached; exitFullscreen and
     * unregisterSystemUiVisibility do nothing while it is false.
     */
    private boolean isRegistered = false;

    /**
     * Non-null exactly while mPreview is attached to container; releaseCamera clears both
     * together.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private static final int CAMERA_ID = 0;
    /**
     * Matched in onRequestPermissionsResult to resume camera setup.
     */
    private static final int CAMERA_REQUEST = 123;

    public static FragmentCamera instance() {
        return new FragmentCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picker_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        previewImage = view.findViewById(R.id.preview_image);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStart = true;
        // Covers a fragment that is already visible when it starts: its earlier visibility hint
        // was skipped because isStart was false, and the null check avoids opening the camera
        // twice.
        if (getUserVisibleHint() && mCamera == null && !needPermission())
            setupCamera();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isStart) {
            if (isVisibleToUser) {
                setFullscreen();
                registerSystemUiVisibility();
                // Without permission, setup is deferred until onRequestPermissionsResult.
                if (needPermission())
                    requestPermission();
                else
                    setupCamera();
            } else {
                // Must run before unregisterSystemUiVisibility, which clears isRegistered; in the
                // reverse order exitFullscreen would return early and leave the bars hidden.
                exitFullscreen(getActivity());
                unregisterSystemUiVisibility();
                releaseCamera();
            }
        }
    }

    private boolean needPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        requestPermissions(permissions, CAMERA_REQUEST);
    }

    /**
     * On the first call it opens the camera and attaches a preview built with the camera info and
     * the current screen rotation; if the camera is already held, it reconnects instead.
     */
    private void setupCamera() {
        if (mCamera == null) {
            // Create an instance of Camera
            mCamera = getCameraInstance(CAMERA_ID);

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, info);

            // Create our Preview view and add it to the container.
            if (mCamera != null) {
                int screenRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                mPreview = new CameraPreview(getContext(), mCamera, info, screenRotation);
                container.addView(mPreview);
            } else
                Toast.makeText(getActivity(), "Camera is not available.", Toast.LENGTH_SHORT).show();
        } else
            try {
                // A reconnect failure is only logged, and the existing preview stays in place.
                mCamera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Returns null after showing a toast when opening fails, so callers must null-check; the
     * parameter shadows the constant of the same name.
     */
    private Camera getCameraInstance(int CAMERA_ID) {
        Camera c = null;
        try {
            c = Camera.open(CAMERA_ID); // attempt to get a Camera instance
        } catch (Exception e) {
            Toast.makeText(getContext(), "Camera " + CAMERA_ID + " is not available: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Does nothing when no camera is held, so calls from both the hidden-page path and onStop do
     * not conflict.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            container.removeView(mPreview);
            mPreview = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the real permission state rather than grantResults; on denial the camera stays
        // closed.
        if (requestCode == CAMERA_REQUEST && !needPermission())
            setupCamera();
    }

    @Override
    public void onStop() {
        this._handler.removeCallbacks(this);
        // Releases even while visible; the next onStart reopens it if the fragment is still
        // visible.
        releaseCamera();
        super.onStop();
    }

    @Override
    public void run() {
        setFullscreen();
    }

    public void setFullscreen() {
        setFullscreen(getActivity());
    }

    public void setFullscreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // Layout flags keep content drawn behind the bars, the HIDE flags remove the bars, and
            // IMMERSIVE_STICKY lets a swipe show them only briefly.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            // Hide the nav bar and status bar
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void exitFullscreen(Activity activity) {
        // Restores the bars only while the listener is registered, that is, only for fullscreen
        // entered through setUserVisibleHint.
        if (activity == null || activity.getWindow() == null || !isRegistered) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void registerSystemUiVisibility() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                // The FULLSCREEN bit reads zero once the status bar is shown again, for example
                // after a swipe, and fullscreen is then reapplied.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    setFullscreen();
                }
            });
            isRegistered = true;
        }
    }

    private void unregisterSystemUiVisibility() {
        if (getActivity() == null || getActivity().getWindow() == null || !isRegistered) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(null);
            isRegistered = false;
        }
    }
}
