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

    /* Create retrofit client with logging interceptor */
    public static Retrofit getRetrofit(boolean requestHasFile) {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(ApiClient.getClient(requestHasFile))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /* Create OkHttpClient with header interceptor and logging interceptor */
    private static OkHttpClient getClient(boolean requestHasFile) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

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

        // Headers are added before logging runs, so the logged request shows them. A file upload
        // gets a 5-minute write timeout instead of 30 seconds.
        return new OkHttpClient.Builder()
                .addInterceptor(headersInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(requestHasFile ? 5 : 30, requestHasFile ? TimeUnit.MINUTES : TimeUnit.SECONDS)
                .build();
    }

    /* Create cache */
    public static Cache getCacheDir(Context context) {
        // A null context yields a null cache, which callers must handle.
        return context == null ? null : new Cache(context.getCacheDir(), CACHE_SIZE_BYTES);
    }

}
