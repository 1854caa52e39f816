package com.ixlanex.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.config.response.HandleApiResponse;
import com.ixlanex.session.methods.AuthSession;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Sends the device's push token (stored as the device id) to the server for the signed-in user.
 */
public class RefreshToken {

    /**
     * Nothing is sent without a token or a session. When the server took the token, it is emitted
     * on tokenSubject; a failure emits nothing.
     */
    public static void update(Context context, AuthSession.Role role, String appVersion, BehaviorSubject<String> tokenSubject) {
        PreferenceDriver preferences = PreferenceDriver.open(context);
        final String deviceToken = preferences.getDeviceId();
        String userId = preferences.getUserId();
        String accessToken = preferences.getAccessToken();
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken))
            return;

        com.ixlanex.session.ApiService.getUpdateTokenObservable(UtilPro.getCacheDir(context), role, deviceToken,
                        userId, accessToken, preferences.getDefaultLanguage(), appVersion)
                .subscribe((response, throwable) -> new HandleApiResponse(response, throwable) {
                    @Override
                    protected void onSuccess(String json) {
                        tokenSubject.onNext(deviceToken);
                    }
                });
    }
}
