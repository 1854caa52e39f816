/*
 * Retrofit endpoint that uploads one vehicle photo as a multipart PUT on
 * vehicles/{vehicleId}/photos/{photoType}. The photo type comes from a FileType constant and the
 * reUpload flag goes in the query.
 */
package com.ixlanex.driver.driverauthentication.methods;

import com.ixlanex.enums.FileType;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Uploads one vehicle photo; reUpload tells a replaced photo from a first one.
 */
public interface AuthCarReUploadFile {

    /**
     * fileType fills the path through its toString, so that text is what the server sees, and
     * reUpload becomes reUpload=true or reUpload=false. The file part has no name in its
     * annotation, so the MultipartBody.Part must carry its own form-data name, as
     * MultipartBody.Part.createFormData builds it.
     */
    @Multipart
    @PUT("vehicles/{vehicleId}/photos/{photoType}")
    Observable<Response<ResponseBody>> method(@Header("X-Ego-Access-Token") String accessToken,
                                              @Header("X-Ego-Language") String language,
                                              @Header("X-Ego-App-Version") String version,
                                              @Header("X-Ego-Device") String device,
                                              @Header("X-Ego-Device-Model") String model,
                                              @Header("X-Ego-Device-OS-Version") String OSVersion,
                                              @Path("vehicleId") String carId,
                                              @Path("photoType") FileType fileType,
                                              @Query("reUpload") boolean reUpload,
                                              @Part MultipartBody.Part file);
}
