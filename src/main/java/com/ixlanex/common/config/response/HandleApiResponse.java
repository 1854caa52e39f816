package com.ixlanex.common.config.response;

import com.google.gson.Gson;
import com.ixlanex.common.pojo.error.ErrorResponse;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Routes the outcome of a request (the pair an Rx subscriber gets) to one callback, from the
 * constructor: a 2xx reply gives onSuccess with the body text; any other reply gives onError with
 * the error body read as an ErrorResponse and the HTTP code; a failed connection (timeout, no
 * network, or any other IO failure) gives onTimeoutConnection. Subclasses override the callbacks
 * they need. The type parameter is not used.
 */
public abstract class HandleApiResponse<T> {

    public HandleApiResponse(Response<ResponseBody> response, Throwable throwable) {
        if (response != null) {
            if (response.isSuccessful()) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onTimeoutConnection();
                    return;
                }
                onSuccess(body);
            } else {
                onError(readError(response), response.code());
            }
        } else if (throwable instanceof IOException) {
            onTimeoutConnection();
        } else if (throwable != null) {
            onError(new ErrorResponse(throwable.getMessage()), 0);
        }
    }

    /**
     * The error body as an ErrorResponse; when the body is missing or not one, an ErrorResponse
     * with the HTTP status message. A missing code is taken from the HTTP code.
     */
    private static ErrorResponse readError(Response<ResponseBody> response) {
        ErrorResponse errorResponse = null;
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null)
                errorResponse = new Gson().fromJson(errorBody.string(), ErrorResponse.class);
        } catch (IOException | RuntimeException e) {
            errorResponse = null;
        }
        if (errorResponse == null)
            errorResponse = new ErrorResponse(response.message());
        if (errorResponse.code == 0)
            errorResponse.code = response.code();
        return errorResponse;
    }

    protected void onSuccess(String response) {
    }

    protected void onError(ErrorResponse errorResponse, int code) {
    }

    protected void onTimeoutConnection() {
    }
}
