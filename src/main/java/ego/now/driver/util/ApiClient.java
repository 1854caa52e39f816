package ego.now.driver.util;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.config.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final int CACHE_SIZE_BYTES = 2 * 1024 * 1024;    // 2 mb
    private static OkHttpClient client;
    private static Cache cache;

    /* Create retrofit client with logging interceptor */
    public static Retrofit getRetrofit(boolean requestHasFile) {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(ApiClient.getClient(requestHasFile))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Retrofit of the Kotlin APIs (suspend functions returning Response): the same base URL, with
     * the headers of the given RequestHeaders and the stored access token, each sent only when it
     * has a value (before sign-in there is no token). fromLoyalty: callers pass false, this app's
     * backend.
     */
    public static Retrofit getRetrofit(RequestHeaders requestHeaders, boolean fromLoyalty) {
        GlobalUserVariables gv = GlobalUserVariables.Companion.getInstance();
        Interceptor headersInterceptor = chain -> {
            Request.Builder builder = chain.request().newBuilder();
            addHeader(builder, "X-Ego-Access-Token", gv.getAccessToken());
            addHeader(builder, "X-Ego-Language", requestHeaders.getLanguage());
            addHeader(builder, "X-Ego-App-Version", gv.getAppVersion());
            addHeader(builder, "X-Ego-Device", requestHeaders.getDeviceType());
            addHeader(builder, "X-Ego-Device-Model", gv.getDeviceModel());
            addHeader(builder, "X-Ego-Device-OS-Version", gv.getDeviceOS());
            if (requestHeaders.getUserId() != null)
                addHeader(builder, "X-Ego-User", requestHeaders.getRole() + "-" + requestHeaders.getUserId());
            return chain.proceed(builder.build());
        };
        // On the connections of the app's one client, without its header interceptors.
        OkHttpClient.Builder client = getClient(false).newBuilder();
        client.interceptors().clear();
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(client.addInterceptor(headersInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null)
            builder.addHeader(name, value);
    }

    /* Create OkHttpClient with header interceptor and logging interceptor */
    private static synchronized OkHttpClient getClient(boolean requestHasFile) {
        // Built once: every call shares its connections. A file upload gets its 5-minute write
        // timeout on a client derived from it.
        if (client != null)
            return requestHasFile ? client.newBuilder().writeTimeout(5, TimeUnit.MINUTES).build() : client;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        GlobalUserVariables gv = GlobalUserVariables.Companion.getInstance();
        Interceptor headersInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The getters are read on every request, so each call sends the values current at
                // that moment. A null from any getter makes OkHttp reject the header and fail the
                // request. The user header reads like "driver-42" for user id 42.
                Request request = chain.request().newBuilder()
                        .addHeader("X-Ego-Access-Token", gv.getAccessToken())
                        .addHeader("X-Ego-Language", gv.getLanguage())
                        .addHeader("X-Ego-App-Version", gv.getAppVersion())
                        .addHeader("X-Ego-Device", gv.getDeviceType())
                        .addHeader("X-Ego-Device-Model", gv.getDeviceModel())
                        .addHeader("X-Ego-Device-OS-Version", gv.getDeviceOS())
                        .addHeader("X-Ego-User", "driver-" + gv.getUserId())
                        .build();
                return chain.proceed(request);
            }
        };

        // Headers are added before logging runs, so the logged request shows them.
        client = new OkHttpClient.Builder()
                .addInterceptor(headersInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return getClient(requestHasFile);
    }

    /* Create cache */
    public static synchronized Cache getCacheDir(Context context) {
        // A null context yields a null cache, which callers must handle. One cache serves all
        // calls (each Cache holds its own journal open).
        if (context == null) return null;
        if (cache == null || !cache.directory().equals(context.getCacheDir()))
            cache = new Cache(context.getCacheDir(), CACHE_SIZE_BYTES);
        return cache;
    }

}
