/*
 * Stand-in for KotlinPermissions (com.kotlinpermissions, not served by Maven Central): asks for
 * runtime permissions and calls back once with the outcome. Only what the app calls.
 */
package com.kotlinpermissions;

import androidx.fragment.app.FragmentActivity;

public class KotlinPermissions {

    private KotlinPermissions() {
    }

    public static PermissionCore with(FragmentActivity activity) {
        return new PermissionCore(activity);
    }
}
