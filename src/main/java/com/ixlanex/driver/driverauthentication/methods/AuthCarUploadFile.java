/*
 * Declares the multipart PUT that uploads one vehicle photo. The vehicle id and the photo kind
 * fill the path, the usual token and device headers ride along, and the photo is a single
 * ready-built multipart part.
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

public interface AuthCarUploadFile {

    /**
     * Retrofit turns the FileType into the path segment through its string form, the enum
     * constant's name, so registration gives vehicles/{id}/photos/registration. A failed upload
     * comes back as a non-2xx Response.
     */
    @Multipart
    @PUT("vehicles/{vehicleId}/photos/{photoType}")
    Observable<Response<ResponseBody>> uploadCarImages(@Header("X-Ego-Access-Token") String accessToken,
                                                               @Header("X-Ego-Language") String language,
                                                               @Header("X-Ego-App-Version") String version,
                                                               @Header("X-Ego-Device") String device,
                                                               @Header("X-Ego-Device-Model") String model,
                                                               @Header("X-Ego-Device-OS-Version") String OSVersion,
                                                                @Path("vehicleId")String carId,
                                                               @Path("photoType") FileType fileType,
                                                               @Part MultipartBody.Part files);
}
