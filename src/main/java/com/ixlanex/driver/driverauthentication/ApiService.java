package com.ixlanex.driver.driverauthentication;

import android.os.Build;

import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.config.ProgressRequestBody;
import com.ixlanex.driver.driverauthentication.methods.AuthCarUploadFile;
import com.ixlanex.driver.driverauthentication.methods.AuthDriverUploadFile;
import com.ixlanex.driver.driverauthentication.methods.AuthResetPassword;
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
 * Static factories that build the authentication-stage requests and wrap each Retrofit Observable
 * as a Single.
 */
public class ApiService {

    /**
     * Sends the new password for a reset; the caller supplies token, language and app version, and
     * the device headers are filled in here.
     */
    public static Single<Response<ResponseBody>> getResetPasswordObservable(
                                                        Cache cache,
                                                        String accessToken,
                                                        String language,
                                                        String version,
                                                        String password)
    {
        // Upload calls in this class pass true and the others pass false.
        Retrofit retrofit = Config.getRetrofit(false,cache);


        AuthResetPassword authResetPassword = retrofit.create(AuthResetPassword.class);
        Map<String ,Object> params = new HashMap<>();
        params.put("password",password);
        // The same value is sent as the confirmation, so the two always match; any "type it twice"
        // check must happen before this call.
        params.put("passwordConfirmation",password);
        // Device model and the SDK level as text (SDK 29 gives "29") are added here. singleOrError
        // turns the single response into a Single, and subscribeOn moves the network work onto the
        // io scheduler.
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
     * Uploads one driver photo from a local path, reporting progress through the callbacks.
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
        Retrofit retrofit = Config.getRetrofit(true,cache);

        // The path is not checked for existence here.
        File image = new File(path);
        AuthDriverUploadFile authDriverUploadFile = retrofit.create(AuthDriverUploadFile.class);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image,fileType.name(),callbacks);
        // The enum's toString is not overridden, so the form field name equals name(); for license
        // the field is "license" and the URL ends in /photos/license.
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
     * Same flow as the driver upload, but it targets a vehicle id and the vehicle photo endpoint.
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
        Retrofit retrofit = Config.getRetrofit(true,cache);

        File image = new File(path);
        AuthCarUploadFile authDriverUploadFile = retrofit.create(AuthCarUploadFile.class);
        ProgressRequestBody photoRequestBody = new ProgressRequestBody(image,fileType.name(),callbacks);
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
}
