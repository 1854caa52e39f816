/*
 * Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (not served by Maven Central): asks for
 * runtime permissions through a headless fragment and emits whether all of them were granted.
 * Only what the app calls.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissionsFragment";

    private final Context context;
    private final RxPermissionsFragment fragment;

    /**
     * Create it on the main thread (it adds its fragment to the screen).
     */
    public RxPermissions(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    private RxPermissions(Context context, FragmentManager fragmentManager) {
        this.context = context;
        RxPermissionsFragment found = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
        }
        this.fragment = found;
    }

    /**
     * Emits true once when every permission is granted (at once if they already are), false when
     * any is denied.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions)
                granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            return granted ? Observable.just(true) : fragment.request(permissions);
        });
    }
}
