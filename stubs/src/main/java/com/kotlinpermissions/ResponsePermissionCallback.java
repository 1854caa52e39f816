/*
 * Stand-in for KotlinPermissions: told which permissions an outcome is about.
 */
package com.kotlinpermissions;

import java.util.List;

public interface ResponsePermissionCallback {

    void onResult(List<String> permissionResult);
}
