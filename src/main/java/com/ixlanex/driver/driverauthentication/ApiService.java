/*
 * Builds the driver sign-up and account-recovery requests. Each static method takes a Retrofit
 * instance from Config, creates the matching endpoint interface, fills the headers (the token
 * where the endpoint takes one, language, app version, the fixed device "android", the device name
 * and the SDK level) and returns the call as a Single that runs on the io scheduler. JSON calls
 * gather their fields into a HashMap body; photo uploads wrap a file or a content Uri in a
 * multipart part named after the FileType. No method subscribes, so nothing is sent until the
 * caller does, and HTTP failures arrive as Response values to inspect.
 */
package com.ixlanex.driver.driverauthentication;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.common.pojo.driver_files.driver.post.AddressData;
import com.ixlanex.common.pojo.driver_files.driver.post.PersonalData;
import com.ixlanex.common.pojo.driver_files.driver.post.PostPersonalData;
import com.ixlanex.common.pojo.vehicle.post.PostVehicleData;
import com.ixlanex.common.pojo.vehicle.post.VehicleFirstScreenData;
import com.ixlanex.config.Config;
import com.ixlanex.config.ContentUriRequestBody;
import com.ixlanex.config.ProgressRequestBody;
import com.ixlanex.driver.driverauthentication.methods.AuthCarReUploadFile;
import com.ixlanex.driver.driverauthentication.methods.AuthCarUploadFile;
import com.ixlanex.driver.driverauthentication.methods.AuthDriverUploadFile;
import com.ixlanex.driver.driverauthentication.methods.AuthDriverUploadFileUri;
import com.ixlanex.driver.driverauthentication.methods.AuthPostDriverInfo;
import com.ixlanex.driver.driverauthentication.methods.AuthPostVehicleInfo;
import com.ixlanex.driver.driverauthentication.methods.AuthResetPassword;
import com.ixlanex.driver.driverauthentication.methods.AuthSendOTP;
import com.ixlanex.driver.driverauthentication.methods.AuthSendResetPasswordOTP;
import com.ixlanex.driver.driverauthentication.methods.AuthVerifyDriverInfo;
import com.ixlanex.driver.driverauthentication.methods.AuthVerifyOTP;
import com.ixlanex.driver.driverauthentication.methods.AuthVerifyResetPasswordOTP;
import com.ixlanex.driver.driverauthentication.methods.AuthVerifyVehicleInfo;
import com.ixlanex.enums.FileType;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Has only static factories and no fields; each call builds its request afresh from its arguments,
 * so calls share no state.
 */
public class ApiService {

    /**
     * Sends no driver id; the account is given only by the access token header. The one password
     * is sent as both password and passwordConfirmation, so the confirmation the endpoint takes
     * always matches.
     */
    public static Single<Response<ResponseBody>> getResetPasswordObservable(
                                                        Cache cache,
                                                        String accessToken,
                                                        String language,
                                                        String version,
                                                        String password)
    {
        // The JSON calls ask Config for the instance with false; every photo upload below passes
        // true.
        Retrofit retrofit = Config.getRetrofit(false,cache);


        AuthResetPassword authResetPassword = retrofit.create(AuthResetPassword.class);
        // A fresh map per call; keys added here become the top-level fields of the body.
        Map<String ,Object> params = new HashMap<>();
        params.put("password",password);
        params.put("passwordConfirmation",password);
        // singleOrError turns the one emitted Response into a Single, failing with
        // NoSuchElementException if the Observable completes without an item. subscribeOn runs the
        // blocking network call on the io pool instead of the subscriber's thread.
        return authResetPassword.resetPassword(accessToken,
                language,
                version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uploads one driver photo from a local path as a multipart PUT, with progress reported
     * through callbacks. For driverId "42" and FileType.license the URL becomes
     * drivers/42/photos/license and the form field is named license, because the path and the part
     * both use the enum's name, which FileType does not override.
     */
    public static Single<Response<ResponseBody>> getUploadFileForDriverOservable( Cache cache,
                                                                              String driverId,
                                                                      String accessToken,
                                                                      String language,
                                                                      String version,
                                                                      String path,
                                                                      FileType fileType,
                                                                      ProgressRequestBody.UploadCallbacks callbacks)
    {
        // true, as for each upload in this class; the JSON calls use false.
        Retrofit retrofit = Config.getRetrofit(true,cache);

        // new File does not check that the path exists or is readable.
        File image = new File(path);
        AuthDriverUploadFile authDriverUploadFile = retrofit.create(AuthDriverUploadFile.class);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image,fileType.name(),callbacks);
        // The part's file name is the last component of the path: "/sdcard/DCIM/a.jpg" gives
        // "a.jpg".
        MultipartBody.Part files = MultipartBody.Part.createFormData(fileType.toString(), image.getName(), photoRequestBody);
        return authDriverUploadFile.uploadDriverImages(accessToken,
                language,
                version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                driverId,
                fileType,
                files)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as the driver upload without reUpload, but against
     * vehicles/{vehicleId}/photos/{photoType}, with carId filling vehicleId. Any FileType is
     * accepted, since the enum keeps driver and vehicle photo kinds in one list.
     */
    public static Single<Response<ResponseBody>> getUploadFileForCarOservable( Cache cache,
                                                                                  String carId,
                                                                                  String accessToken,
                                                                                  String language,
                                                                                  String version,
                                                                                  String path,
                                                                                  FileType fileType,
                                                                                  ProgressRequestBody.UploadCallbacks callbacks)
    {
        // Same instance choice as the driver upload.
        Retrofit retrofit = Config.getRetrofit(true,cache);

        File image = new File(path);
        AuthCarUploadFile authDriverUploadFile = retrofit.create(AuthCarUploadFile.class);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image,fileType.name(),callbacks);
        // Field name and file name are formed exactly as in the driver upload, so the same
        // FileType gives the same field name here.
        MultipartBody.Part files = MultipartBody.Part.createFormData(fileType.toString(), image.getName(), photoRequestBody);
        return authDriverUploadFile.uploadCarImages(accessToken,
                language,
                version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                carId,
                fileType,
                files)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * As above for a driver photo, telling the server whether it replaces one (a renewed document).
     */
    public static Single<Response<ResponseBody>> getUploadFileForDriverOservable(Cache cache,
                                                                                 boolean reUpload,
                                                                                 String driverId,
                                                                                 String accessToken,
                                                                                 String language,
                                                                                 String version,
                                                                                 String path,
                                                                                 FileType fileType,
                                                                                 ProgressRequestBody.UploadCallbacks callbacks)
    {
        // Builds the same file part as the overload without reUpload, but sends it through the
        // interface that also takes the content-Uri uploads, which carries reUpload as an extra
        // argument after the type.
        File image = new File(path);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image, fileType.name(), callbacks);
        MultipartBody.Part file = MultipartBody.Part.createFormData(fileType.toString(), image.getName(), photoRequestBody);
        // The instance is fetched inline and used once; the boolean stays true, as for the other
        // uploads.
        return Config.getRetrofit(true, cache).create(AuthDriverUploadFileUri.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), driverId, fileType, reUpload, file)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * As above for a vehicle photo, telling the server whether it replaces one.
     */
    public static Single<Response<ResponseBody>> getUploadFileForCarOservable(Cache cache,
                                                                              boolean reUpload,
                                                                              String carId,
                                                                              String accessToken,
                                                                              String language,
                                                                              String version,
                                                                              String path,
                                                                              FileType fileType,
                                                                              ProgressRequestBody.UploadCallbacks callbacks)
    {
        // Mirrors the driver re-upload overload above, with carId in place of driverId.
        File image = new File(path);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image, fileType.name(), callbacks);
        MultipartBody.Part file = MultipartBody.Part.createFormData(fileType.toString(), image.getName(), photoRequestBody);
        // AuthCarReUploadFile receives reUpload just after the type, in the same order as the
        // driver re-upload call.
        return Config.getRetrofit(true, cache).create(AuthCarReUploadFile.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), carId, fileType, reUpload, file)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a code to the phone: for a new account (the server answers 409 when the phone already
     * has one), or, with isResetPassword, to reset the password of the phone's account.
     */
    public static Single<Response<ResponseBody>> getSendOTPObservable(Cache cache,
                                                                      String dialCode,
                                                                      String phone,
                                                                      String language,
                                                                      String version,
                                                                      boolean isResetPassword)
    {
        // The sending of a code needs no token: the OTP interfaces take no access token header.
        Retrofit retrofit = Config.getRetrofit(false, cache);
        // dialCode and phone go as two separate fields, not joined; language is sent both here in
        // the body and in the language header.
        Map<String, Object> params = new HashMap<>();
        params.put("dialCode", dialCode);
        params.put("phone", phone);
        params.put("language", language);
        // The reset branch returns before role and operation are added, so a reset-code body holds
        // only dialCode, phone and language.
        if (isResetPassword) {
            return retrofit.create(AuthSendResetPasswordOTP.class)
                    .method(language, version, "android", DeviceName.getDeviceName(),
                            String.valueOf(Build.VERSION.SDK_INT), params)
                    .singleOrError()
                    .subscribeOn(Schedulers.io());
        }
        // The sign-up code is marked with the driver role and the register operation; they join
        // the same map, giving five keys in all.
        params.put("role", "driver");
        params.put("operation", "register");
        return retrofit.create(AuthSendOTP.class)
                .method(language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks the code the phone got; the reply carries the session opened for the phone.
     */
    public static Single<Response<ResponseBody>> getVerifyOTPObservable(Cache cache,
                                                                        String language,
                                                                        String version,
                                                                        String dialCode,
                                                                        String phone,
                                                                        String otp,
                                                                        boolean isResetPassword)
    {
        Retrofit retrofit = Config.getRetrofit(false, cache);
        // The three fields shared by both branches; the code to check goes under otp.
        Map<String, Object> params = new HashMap<>();
        params.put("dialCode", dialCode);
        params.put("phone", phone);
        params.put("otp", otp);
        // As when sending, the reset branch returns early, so its body is dialCode, phone and otp
        // only.
        if (isResetPassword) {
            return retrofit.create(AuthVerifyResetPasswordOTP.class)
                    .method(language, version, "android", DeviceName.getDeviceName(),
                            String.valueOf(Build.VERSION.SDK_INT), params)
                    .singleOrError()
                    .subscribeOn(Schedulers.io());
        }
        // Sign-up verification adds the same role and operation pair sent with the sign-up code,
        // giving five keys.
        params.put("role", "driver");
        params.put("operation", "register");
        return retrofit.create(AuthVerifyOTP.class)
                .method(language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Creates the driver from both sign-up steps; the driver's fields go under "driver", the
     * device next to it. The photos are uploaded afterwards.
     */
    public static Single<Response<ResponseBody>> getPostDriverInfoObservable(Cache cache,
                                                                             String accessToken,
                                                                             String language,
                                                                             String version,
                                                                             PostPersonalData postPersonalData)
    {
        // postPersonalData must not be null. Either of its parts may be; then that part's keys are
        // simply absent from the driver map.
        Map<String, Object> driver = new HashMap<>();
        PersonalData personalData = postPersonalData.personalData;
        if (personalData != null) {
            driver.put("firstName", personalData.firstName);
            driver.put("lastName", personalData.lastName);
            driver.put("email", personalData.email);
            driver.put("ssn", personalData.ssn);
            driver.put("birthdate", personalData.birthdate);
            driver.put("password", personalData.password);
            // Copied from the same password, so it always matches.
            driver.put("passwordConfirmation", personalData.password);
            driver.put("onesignalPlayerId", personalData.onesignalPlayerId);
        }
        // Phone and dialCode come from this part, not from the personal part.
        AddressData addressData = postPersonalData.addressData;
        if (addressData != null) {
            // Country, city and nationality are picked items; only their value is sent. An
            // unpicked one still puts its key, with a null value.
            driver.put("country", addressData.country == null ? null : addressData.country.value);
            driver.put("city", addressData.city == null ? null : addressData.city.value);
            driver.put("nationality", addressData.nationality == null ? null : addressData.nationality.value);
            // The remaining fields go as they are, nulls included.
            driver.put("referredBy", addressData.referredBy);
            driver.put("dialCode", addressData.dialCode);
            driver.put("phone", addressData.phone);
            driver.put("language", addressData.language);
            driver.put("hearingImpaired", addressData.hearingImpaired);
            driver.put("mobilityImpaired", addressData.mobilityImpaired);
            driver.put("workedForRideSharingApp", addressData.workedForRideSharingApp);
        }
        // Put outside both null checks, so the key is present even when there is no link data.
        driver.put("branchioData", postPersonalData.branchioLinkProperties);
        // The outer body nests the driver map under "driver", next to "device" and "deviceId";
        // device is fixed to android both here and in the device header.
        Map<String, Object> params = new HashMap<>();
        params.put("driver", driver);
        params.put("device", "android");
        params.put("deviceId", postPersonalData.deviceId);
        return Config.getRetrofit(false, cache).create(AuthPostDriverInfo.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Adds the vehicle of the sign-up; its fields go under "vehicle". The photos are uploaded
     * afterwards.
     */
    public static Single<Response<ResponseBody>> getPostVehicleInfoObservable(Cache cache,
                                                                              String accessToken,
                                                                              String language,
                                                                              String version,
                                                                              PostVehicleData postVehicleData)
    {
        // postVehicleData must not be null, and vehicleFields reads firstScreenData's fields, so
        // that must be set too.
        Map<String, Object> params = new HashMap<>();
        // Nested under "vehicle" here, while the verify call sends the same map flat.
        params.put("vehicle", vehicleFields(postVehicleData.firstScreenData));
        return Config.getRetrofit(false, cache).create(AuthPostVehicleInfo.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks the personal fields of the first sign-up step; errors come back per field.
     */
    public static Single<Response<ResponseBody>> getVerifyDriverInfoObservable(Cache cache,
                                                                               String accessToken,
                                                                               String language,
                                                                               String version,
                                                                               PersonalData personalData)
    {
        // personalData must not be null. Six flat fields, with no confirmation, push id or address
        // part, unlike the driver map in the post call.
        Map<String, Object> params = new HashMap<>();
        params.put("firstName", personalData.firstName);
        params.put("lastName", personalData.lastName);
        params.put("email", personalData.email);
        params.put("ssn", personalData.ssn);
        params.put("birthdate", personalData.birthdate);
        params.put("password", personalData.password);
        return Config.getRetrofit(false, cache).create(AuthVerifyDriverInfo.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), params)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks the vehicle fields of the first vehicle step; errors come back per field.
     */
    public static Single<Response<ResponseBody>> getVerifyVehicleInfoObservable(Cache cache,
                                                                                String accessToken,
                                                                                String language,
                                                                                String version,
                                                                                VehicleFirstScreenData data)
    {
        // Shares vehicleFields with the post call, so each field is checked in the same form it is
        // later created with.
        return Config.getRetrofit(false, cache).create(AuthVerifyVehicleInfo.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), vehicleFields(data))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uploads one driver photo read from a content Uri (the picker's result), streamed without a
     * copy.
     */
    public static Single<Response<ResponseBody>> getUploadFileUriForDriverOservable(Cache cache,
                                                                                    boolean reUpload,
                                                                                    String driverId,
                                                                                    String accessToken,
                                                                                    String language,
                                                                                    String version,
                                                                                    Uri uri,
                                                                                    FileType fileType,
                                                                                    ContentResolver contentResolver)
    {
        // The body reads from the ContentResolver when it is written; unlike the file-path uploads
        // there are no progress callbacks.
        ContentUriRequestBody requestBody = new ContentUriRequestBody(contentResolver, uri);
        // The file name is the Uri's last path segment, which Uri returns as null when the path is
        // empty.
        MultipartBody.Part file = MultipartBody.Part.createFormData(fileType.toString(), uri.getLastPathSegment(), requestBody);
        // Goes through the same interface as the driver re-upload from a file path, so both pass
        // reUpload.
        return Config.getRetrofit(true, cache).create(AuthDriverUploadFileUri.class)
                .method(accessToken, language, version, "android", DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT), driverId, fileType, reUpload, file)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The vehicle fields as sent: the chosen items by their value.
     */
    private static Map<String, Object> vehicleFields(VehicleFirstScreenData data) {
        // Each key is always present; a null picked item gives a null value rather than a missing
        // key. A picked colour item with value "white" is sent as color: "white". data must not be
        // null.
        Map<String, Object> vehicle = new HashMap<>();
        vehicle.put("manufacturer", data.manufacturer == null ? null : data.manufacturer.value);
        vehicle.put("model", data.model == null ? null : data.model.value);
        vehicle.put("year", data.year == null ? null : data.year.value);
        vehicle.put("color", data.color == null ? null : data.color.value);
        vehicle.put("plateLetters", data.plateLetters);
        vehicle.put("plateNumber", data.plateNumber);
        // isOwner and the two plate fields are plain values, sent as they are.
        vehicle.put("isOwner", data.isOwner);
        return vehicle;
    }
}
