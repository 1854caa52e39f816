package com.ixlanex.common.config;

import android.content.Context;

import ego.now.driver.util.ApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of the in-house API services, and the signed-in user it speaks for.
 */
public class UtilPro {

    private static String userRole;
    private static String userId;
    private static OkHttpClient client, uploadClient;

    /**
     * The HTTP cache in the app's cache folder (the app's ApiClient cache); null for a null context.
     */
    public static Cache getCacheDir(Context context) {
        return ApiClient.getCacheDir(context);
    }

    /**
     * The client on the given cache (may be null): one client serves every call, so its
     * connections and its cache are shared; it is built again only for another cache. Once
     * setUserData ran, every request carries the user as "X-Ego-User: role-id".
     * needProgressInterceptor is for uploads, whose bodies report their own progress: they get 5
     * minutes to write instead of 30 seconds, on the same connections.
     */
    public static synchronized OkHttpClient getClient(boolean needProgressInterceptor, Cache cache) {
        if (client == null || client.cache() != cache) {
            client = new OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String role = userRole;
                        String id = userId;
                        if (role != null && id != null)
                            request = request.newBuilder().header("X-Ego-User", role + "-" + id).build();
                        return chain.proceed(request);
                    })
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            uploadClient = client.newBuilder().writeTimeout(5, TimeUnit.MINUTES).build();
        }
        return needProgressInterceptor ? uploadClient : client;
    }

    /**
     * The signed-in user (role name and id) sent with every request.
     */
    public static void setUserData(String role, String userId) {
        UtilPro.userRole = role;
        UtilPro.userId = userId;
    }

    /**
     * Forgets the signed-in user (log out).
     */
    public static void clearStaticData() {
        userRole = null;
        userId = null;
    }
}
