/*
 * Reads the phone's device identifier through TelephonyManager and stores it with
 * PreferenceDriver, but only once READ_PHONE_STATE is granted. If the permission is missing, the
 * constructor requests it. The hosting Activity must pass its permission result to
 * onRequestPermissionsResult, which retries the read.
 */
package com.ixlanex.common.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.ixlanex.common.config.preferences.PreferenceDriver;

public class DeviceId {
    /**
     * Request code that links the permission dialog's result back to this class.
     */
    private static final int PHONE_STATE_PERMISSIONS_REQUEST = 124;
    private Context context;

    /**
     * The context must be an Activity whenever the permission is still missing, because
     * requestPermission casts it to one.
     */
    public DeviceId(Context context){
        this.context = context;
        if(needPermission())
            requestPermission();
    }


    public void getDeviceID(){
        // Without the permission, nothing is read or stored.
        if(needPermission())
            return;
        String imeiStr = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiStr = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return;
        }

        PreferenceDriver preferenceDriver = PreferenceDriver.open(context);
        preferenceDriver.setDeviceId(imeiStr);
    }

    private void requestPermission(){
        String[] permissionStrings = new String[1];
        permissionStrings[0] = Manifest.permission.READ_PHONE_STATE;
        ActivityCompat.requestPermissions((Activity) context, permissionStrings,
                PHONE_STATE_PERMISSIONS_REQUEST);
    }

    private boolean needPermission(){
        int i = ActivityCompat.checkSelfPermission(context, 
                Manifest.permission.READ_PHONE_STATE);
        if(i != PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    /**
     * grantResults is not read. getDeviceID checks the permission again itself, so after a denial
     * it returns without storing anything.
     */
    public void onRequestPermissionsResult(int requestCode, 
                                            String[] permissions, 
                                            int[] grantResults){
        switch (requestCode) {
            case PHONE_STATE_PERMISSIONS_REQUEST: {
                getDeviceID();
            }
        }
    }
}
