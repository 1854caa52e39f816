/*
 * Wraps the client sign-up and login requests: sending and verifying a phone code, resetting a
 * password, validating personal data and submitting a new client. Each static method builds a
 * Retrofit proxy from Config with the given cache, packs its arguments into a map body, adds
 * headers describing the device, and returns a Single subscribed on the io scheduler. The
 * phone-code bodies fix the role to "client", unlike PhoneSessions, which takes the role from the
 * caller. The methods share no state.
 */
package com.ixlanex.client.clientauthentication;

import android.os.Build;

import com.ixlanex.client.clientauthentication.methods.AuthAddUser;
import com.ixlanex.client.clientauthentication.methods.AuthPhoneOTP;
import com.ixlanex.client.clientauthentication.methods.AuthResetPassword;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;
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

public class ApiService {

    //--------------- SEND OTP Observable-----------------//
    public static Single<Response<ResponseBody>> getSendOTPObservable(Cache cache, String languageName, String operation, String dialCode, String phoneNumber, String language, String appVersion) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        AuthPhoneOTP authPhoneOTP = retrofit.create(AuthPhoneOTP.class);

        Map<String,Object> body = new HashMap<>();

        body.put("dialCode",dialCode);
        body.put("phone",phoneNumber);
        body.put("language",language);
        body.put("operation",operation);
        body.put("role","client");

        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);


        Observable<Response<ResponseBody>> sendOPTObservable = authPhoneOTP.sendPhoneSessionsOTP(ixlanexAuth,language,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion, body);

        return sendOPTObservable.singleOrError().subscribeOn(Schedulers.io());
    }


    //--------------- Verify OTP Observable-----------------//
    public static Single<Response<ResponseBody>> getVerifyOTPObservable(Cache cache, String languageName, String operation, String language, String appVersion, String dialCode, String phone, String OTP, String password) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        AuthPhoneOTP authPhoneOTP = retrofit.create(AuthPhoneOTP.class);

        Map<String,Object> body = new HashMap<>();

        body.put("dialCode",dialCode);
        body.put("phone",phone);
        body.put("otp",OTP);
        body.put("operation",operation);
        body.put("password",password);
        body.put("role","client");

        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);


        Observable<Response<ResponseBody>> verifyOPTObservable = authPhoneOTP.verifyPhoneSessionsOTP(ixlanexAuth,language,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion, body);

        return verifyOPTObservable.singleOrError().subscribeOn(Schedulers.io());
    }

    //--------------- Reset Password Observable-----------------//
    public static Single<Response<ResponseBody>> getResetPasswordObservable(Cache cache, String languageName, String language, String appVersion, String password) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        AuthResetPassword authResetPassword = retrofit.create(AuthResetPassword.class);

        Map<String,Object> body = new HashMap<>();

        body.put("password",password);
        body.put("passwordConfirmation",password);


        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);


        Observable<Response<ResponseBody>> resetPasswordObservable = authResetPassword.resetPassword(ixlanexAuth,language,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion, body);

        return resetPasswordObservable.singleOrError().subscribeOn(Schedulers.io());
    }

    //--------------- SUBMIT CLIENT INFO Observable-----------------//
    public static Single<Response<ResponseBody>> getPostClientInfoObservable(Cache cache, String languageName, String language, String appVersion, PostClientInfo postClientInfo) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        AuthAddUser authAddUser = retrofit.create(AuthAddUser.class);

        Map<String,Object> body = new HashMap<>();

        Map<String, Object> clientObject = new HashMap<>();

        // Personal fields are added only when personalData is present; with personalData set and
        // passwordData null the client map holds seven keys, six personal fields plus language,
        // and nine when both are set.
        if(postClientInfo.personalData!=null){
            clientObject.put("dialCode",postClientInfo.personalData.dialCode);
            clientObject.put("phone",postClientInfo.personalData.phone);
            clientObject.put("email",postClientInfo.personalData.email);
            clientObject.put("firstName",postClientInfo.personalData.firstName);
            clientObject.put("lastName",postClientInfo.personalData.lastName);
            clientObject.put("referredBy",postClientInfo.personalData.referredBy);
        }
        // language is always added, even when null.
        clientObject.put("language",postClientInfo.language);

        if(postClientInfo.passwordData!=null){
            clientObject.put("password",postClientInfo.passwordData.password);
            clientObject.put("passwordConfirmation",postClientInfo.passwordData.passwordConfirmation);
        }

        body.put("client",clientObject);
        // The device is named both here in the body and in the device header.
        body.put("device","android");
        body.put("deviceId",postClientInfo.deviceId);


        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);


        Observable<Response<ResponseBody>> postPersonalInfoObservable = authAddUser.postPersonalInfo(ixlanexAuth,language,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion, body);

        return postPersonalInfoObservable.singleOrError().subscribeOn(Schedulers.io());
    }

    //--------------- VERIFY CLIENT INFO Observable-----------------//

    public static Single<Response<ResponseBody>> getVerifyClientInfoObservable(Cache cache, String languageName, String language, String appVersion, PersonalData verifyPersonalData) {

        Retrofit retrofit = Config.getRetrofit(false, cache);

        AuthAddUser authAddUser = retrofit.create(AuthAddUser.class);

        Map<String,Object> body = new HashMap<>();

        body.put("email",verifyPersonalData.email);
        body.put("firstName",verifyPersonalData.firstName);
        body.put("lastName",verifyPersonalData.lastName);
        body.put("dialCode",verifyPersonalData.dialCode);
        body.put("phone",verifyPersonalData.phone);
        body.put("referredBy",verifyPersonalData.referredBy);

        String ixlanexAuth = languageName;
        String ixlanexDevice = "android";
        String ixlanexDeviceModel = DeviceName.getDeviceName();
        String ixlanexDeviceOsVersion = String.valueOf(Build.VERSION.SDK_INT);

        Observable<Response<ResponseBody>> verifyPersonalInfoObservable = authAddUser.validatePersonalInfo(ixlanexAuth,language,appVersion,ixlanexDevice,ixlanexDeviceModel,ixlanexDeviceOsVersion, body);

        return verifyPersonalInfoObservable.singleOrError().subscribeOn(Schedulers.io());
    }


}
