/*
 * Provides, as Dagger singletons, the chain from logging interceptor to OkHttp client, then
 * Retrofit with a Gson converter, then the ApiService built from it. It also provides the
 * application Context.
 */
package ego.now.driver.di

import android.app.Application
import android.content.Context
import com.ixlanex.config.Constants
import dagger.Module
import dagger.Provides
import ego.now.driver.data.api.ApiService
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class NetworkModule {

    @Provides
    @Singleton
    fun provideHTTPLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().also {
        // BASIC logs only the request line and response status, never the bodies.
        it.level = HttpLoggingInterceptor.Level.BASIC
        // Keep the access token out of the logged headers
        it.redactHeader("X-Ego-Access-Token")
    }


    @Provides
    @Singleton
    fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Connecting and each read give up after 30 seconds, while writing a request body may take
        // up to five minutes.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .build()
    }

    /**
     * Open and protected so a subclass can supply another base URL; Retrofit rejects a base URL
     * whose path doesn't end in a slash.
     */
    protected open fun getBaseUrl(): String = Constants.BASE_URL

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient).build()
    }


    /**
     * Retrofit builds the interface implementation at runtime from its annotations.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application.applicationContext

}
