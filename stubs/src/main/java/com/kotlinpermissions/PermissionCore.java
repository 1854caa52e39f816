/*
 * Stand-in for KotlinPermissions: one permission request. ask() calls back exactly one of:
 * onAccepted (all granted, at once when they already are), onForeverDenied (some denied and the
 * system will not ask for them again: only the app settings can grant them) or onDenied (some
 * denied that may be asked for again), each with the permissions concerned.
 */
package com.kotlinpermissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ask checks each permission itself and, only when one is missing, finds or adds the tagged
 * headless fragment, which requests them and later passes the answer to onResult. onResult sorts
 * each permission by its grant result and by shouldShowRequestPermissionRationale, and a
 * forever-denied permission wins over merely denied ones. An empty permission list counts as all
 * granted.
 */
public class PermissionCore {

    private static final String TAG = "KotlinPermissionsFragment";

    private final FragmentActivity activity;
    private String[] permissions = new String[0];
    private ResponsePermissionCallback onAccepted;
    private ResponsePermissionCallback onDenied;
    private ResponsePermissionCallback onForeverDenied;

    PermissionCore(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionCore permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionCore onAccepted(ResponsePermissionCallback callback) {
        onAccepted = callback;
        return this;
    }

    public PermissionCore onDenied(ResponsePermissionCallback callback) {
        onDenied = callback;
        return this;
    }

    public PermissionCore onForeverDenied(ResponsePermissionCallback callback) {
        onForeverDenied = callback;
        return this;
    }

    /** Call on the main thread. */
    public void ask() {
        boolean allGranted = true;
        for (String permission : permissions)
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (allGranted) {
            if (onAccepted != null)
                onAccepted.onResult(Arrays.asList(permissions));
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        KotlinPermissionsFragment fragment = (KotlinPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new KotlinPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permissions, this);
    }

    void onResult(String[] asked, int[] grantResults) {
        List<String> accepted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> foreverDenied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                accepted.add(asked[i]);
            else if (activity.shouldShowRequestPermissionRationale(asked[i]))
                denied.add(asked[i]);
            else
                foreverDenied.add(asked[i]);
        }
        if (denied.isEmpty() && foreverDenied.isEmpty()) {
            if (onAccepted != null)
                onAccepted.onResult(accepted);
        } else if (!foreverDenied.isEmpty()) {
            if (onForeverDenied != null)
                onForeverDenied.onResult(foreverDenied);
        } else if (onDenied != null) {
            onDenied.onResult(denied);
        }
    }
}
