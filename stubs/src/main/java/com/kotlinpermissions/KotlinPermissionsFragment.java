/*
 * Stand-in for KotlinPermissions: the headless fragment that holds a request until the system
 * answers it.
 */
package com.kotlinpermissions;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each waiting PermissionCore under its own request code and hands it the system's answer.
 */
public class KotlinPermissionsFragment extends Fragment {

    private final Map<Integer, PermissionCore> pending = new HashMap<>();
    private int nextCode = 24;

    void request(String[] permissions, PermissionCore core) {
        int code = nextCode++;
        pending.put(code, core);
        new Handler(Looper.getMainLooper()).post(() -> requestPermissions(permissions, code));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionCore core = pending.remove(requestCode);
        if (core != null)
            core.onResult(permissions, grantResults);
    }
}
