package com.ixlanex.config

import com.google.gson.Gson
import com.ixlanex.common.pojo.error.ErrorResponse

/**
 * What a screen's request ended in, as the view models post it: a reply, an error or a change of
 * the loading state. tag (given as elementTag) names the request.
 */
sealed class BaseResponse {

    class Success<T>(val response: T?, elementTag: String? = null) : BaseResponse() {
        val tag: String? = elementTag
    }

    /**
     * msg is the error body (an ErrorResponse as JSON) or a plain message; errorResponse is it read
     * as an ErrorResponse (a plain message becomes its message), null without msg.
     */
    class Error(msg: String? = null, val errorCode: Int? = -1, elementTag: String? = null) : BaseResponse() {
        val tag: String? = elementTag
        val errorResponse: ErrorResponse? = msg?.let {
            try {
                Gson().fromJson(it, ErrorResponse::class.java) ?: ErrorResponse(it)
            } catch (e: RuntimeException) {
                ErrorResponse(it)
            }
        }
    }

    class Loading(val isLoading: Boolean, elementTag: String? = null) : BaseResponse() {
        val tag: String? = elementTag
    }
}
