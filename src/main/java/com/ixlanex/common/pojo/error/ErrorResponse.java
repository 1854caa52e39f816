package com.ixlanex.common.pojo.error;

import android.content.Context;

import com.ixlanex.common.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The error body the server sends with a non-2xx reply, or a local error (no network).
 */
public class ErrorResponse implements Serializable {
    public int code;
    public String message;
    /** The field a conflict (409) is about. */
    public Field key;
    public Field errCode;
    /** Which fields are in error. */
    public Map<Field, Boolean> errors;
    public List<ErrorItem> errorsFields;
    public Map<Field, String> errorsWithMessages;

    public ErrorResponse() {
    }

    public ErrorResponse(String message) {
        this.message = message;
    }

    /**
     * The error shown when the server could not be reached.
     */
    public static ErrorResponse netWorkError(Context context) {
        return new ErrorResponse(context.getString(R.string.network_error));
    }
}
