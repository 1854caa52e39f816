/*
 * Sends the two phone-session requests, one asking the server to send a one-time code and one
 * checking it, and returns each as an RxJava Single. Both methods follow the same path: get a
 * Retrofit instance from Config with the given cache, create the nested RetrofitPlug proxy, fill a
 * map body, read the device model and SDK level, then call the matching endpoint. Nothing runs
 * until the Single is subscribed, and no state is kept between calls.
 */
package com.ixlanex;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class PhoneSessions {

    /**
     * Posts role, operation, dialCode, phone and password to send-otp. Values are passed through
     * as given except password, so the body always holds exactly these five keys.
     */
    public static Single<Response<ResponseBody>> sendOtp(Cache cache, String languageName, String appVersion, String language, String role, String operation, String phone, String dialCode, String password){

        // A new proxy is created on every call; nothing in this class keeps the Retrofit instance
        // or the proxy.
        Retrofit retrofit = Config.getRetrofit(false,cache);

        RetrofitPlug retrofitPlug = retrofit.create(RetrofitPlug.class);

        Map<String,Object> body = new HashMap<>();
        body.put("role",role);
        body.put("operation",operation);
        body.put("dialCode",dialCode);
        body.put("phone",phone);
        // A null password becomes an empty string, so the key always carries a string value.
        body.put("password",password==null?"":password);

        // languageName fills the access-token header, the first RetrofitPlug parameter, while
        // language fills the separate language header.
        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        // The SDK level as a decimal string, for example API level 33 becomes "33".
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);

        Observable<Response<ResponseBody>> observable = retrofitPlug.sendOtp(ixlanexAuth,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion,language,body);
        // The single response is turned into a Single; subscribeOn runs the request on an io
        // thread, and results arrive there unless the caller adds observeOn.
        return observable.singleOrError().subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as sendOtp, with otp added to the body as given, so the body has six keys.
     */
    public static Single<Response<ResponseBody>> verifyOtp(Cache cache, String languageName, String appVersion, String language, String role, String operation, String phone, String dialCode, String otp, String password){
        Retrofit retrofit = Config.getRetrofit(false,cache);

        RetrofitPlug retrofitPlug = retrofit.create(RetrofitPlug.class);

        Map<String,Object> body = new HashMap<>();
        body.put("role",role);
        body.put("operation",operation);
        body.put("dialCode",dialCode);
        body.put("phone",phone);
        body.put("otp",otp);
        body.put("password",password==null?"":password);

        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);

        Observable<Response<ResponseBody>> observable = retrofitPlug.verifyOtp(ixlanexAuth,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion,language,body);
        return observable.singleOrError().subscribeOn(Schedulers.io());
    }


    /**
     * Every parameter is a String, so swapping two arguments at a call site still compiles; the
     * order is token, app version, device, model, OS version, language.
     */
    interface RetrofitPlug{
        //  --------------- Send otp -----------------//
        @POST("phone-sessions/send-otp")
        Observable<Response<ResponseBody>>sendOtp(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                  @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                  @Header("X-Ego-Device") String ixlanexDevice,
                                                  @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                  @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion,
                                                  @Header("X-Ego-Language") String language, @Body Map<String,Object> body);

        //  --------------- Verify otp -----------------//
        @POST("phone-sessions/verify-otp")
        Observable<Response<ResponseBody>>verifyOtp(@Header("X-Ego-Access-Token") String ixlanexAuth,
                                                    @Header("X-Ego-App-Version") String ixlanexAppVersion,
                                                    @Header("X-Ego-Device") String ixlanexDevice,
                                                    @Header("X-Ego-Device-Model") String ixlanexDeviceModel,
                                                    @Header("X-Ego-Device-OS-Version") String ixlanexDeviceOsVersion,
                                                    @Header("X-Ego-Language") String language, @Body Map<String,Object> body);
    }

}
