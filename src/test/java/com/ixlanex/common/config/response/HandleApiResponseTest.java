/*
 * Feeds Retrofit error responses into a HandleApiResponse subclass that records which callback
 * ran, and checks how the error body is parsed into an ErrorResponse. Routing happens inside the
 * constructor, since every assertion reads the recorder straight after new. The cases are a 422
 * body with field errors, a 401 body with an error code string, and a 401 body that is not JSON.
 */
package com.ixlanex.common.config.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.error.Field;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;

public class HandleApiResponseTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    /** Records which callback ran and with what. */
    private static class Recorder extends HandleApiResponse<String> {
        /**
         * These stay null or zero unless their callback runs, so route alone tells which path was
         * taken.
         */
        String route, body;
        ErrorResponse error;
        int code;

        Recorder(Response<ResponseBody> response, Throwable throwable) {
            super(response, throwable);
        }

        @Override protected void onSuccess(String response) { route = "success"; body = response; }
        @Override protected void onError(ErrorResponse errorResponse, int code) { route = "error"; error = errorResponse; this.code = code; }
        @Override protected void onTimeoutConnection() { route = "timeout"; }
    }

    @Test
    public void errorBodyWithFieldErrorsGoesToOnErrorParsed() {
        String body = "{\"code\":422,\"message\":\"Invalid\",\"errors\":{\"email\":true},"
                + "\"errorsFields\":[{\"field\":\"email\",\"en\":\"Bad email\",\"ar\":\"x\"}]}";
        // With a null throwable, the 422 status, not a transport failure, is what leads to
        // onError.
        Recorder r = new Recorder(Response.error(422, ResponseBody.create(body, JSON)), null);
        assertEquals("error", r.route);
        assertEquals(422, r.code);
        assertEquals("Invalid", r.error.message);
        // The errors map is keyed by the Field enum, so the JSON key "email" becomes Field.email.
        assertTrue(r.error.errors.get(Field.email));
        assertEquals(Field.email, r.error.errorsFields.get(0).field);
        assertEquals("Bad email", r.error.errorsFields.get(0).en);
    }

    @Test
    public void unauthorizedGoesToOnErrorWithItsCode() {
        String body = "{\"message\":\"Session expired\",\"errCode\":\"session_not_found\"}";
        Recorder r = new Recorder(Response.error(401, ResponseBody.create(body, JSON)), null);
        assertEquals("error", r.route);
        assertEquals(401, r.code);
        // The body has no "code" field, so the 401 in the parsed error comes from the HTTP status.
        assertEquals(401, r.error.code);
        assertEquals(Field.session_not_found, r.error.errCode);

        // A body that cannot be parsed as JSON still gives onError an ErrorResponse carrying the
        // status, not a null error.
        Recorder plain = new Recorder(Response.error(401, ResponseBody.create("not json", JSON)), null);
        assertEquals("error", plain.route);
        assertEquals(401, plain.error.code);
    }
}
