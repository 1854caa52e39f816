package ego.now.driver.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What a test needs done on the backend stand-in before a screen opens, through its HTTP paths:
 * a verified phone (the code is read from the stand-in's console, where the real server's SMS
 * goes), a registered driver, a document uploaded.
 */
public final class StandInAccounts {

    private final String baseUrl;
    private final OkHttpClient http = new OkHttpClient();

    public StandInAccounts(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The access token of a phone session (operation register) for a phone without an account. */
    public String phoneSession(String dialCode, String phone) throws Exception {
        String code = AppSteps.smsCode(phone, () -> call("POST", "drivers/send-otp", null, json("dialCode", dialCode, "phone", phone)));
        JsonObject reply = call("PUT", "drivers/verify-otp", null,
                json("dialCode", dialCode, "phone", phone, "otp", code));
        return reply.getAsJsonObject("phoneSession").get("accessToken").getAsString();
    }

    /** Registers a driver (owner of his car) and returns the reply: data.driver, data.vehicle, session. */
    public JsonObject register(String dialCode, String phone, String firstName, String email) throws Exception {
        String token = phoneSession(dialCode, phone);
        String driver = json("firstName", firstName, "lastName", "Driver", "email", email, "city", "riyadh",
                "nationality", "SA", "password", "secret123", "passwordConfirmation", "secret123");
        String body = "{\"device\":\"android\",\"deviceId\":\"test\",\"driver\":" + driver + ",\"vehicle\":{\"isOwner\":true}}";
        return call("POST", "drivers/simple-registration", token, body);
    }

    /** A registered driver with every document in, approved by the back office: status active. */
    public JsonObject activeDriver(String dialCode, String phone, String firstName) throws Exception {
        JsonObject registered = register(dialCode, phone, firstName, firstName.toLowerCase() + "@example.com");
        String token = registered.getAsJsonObject("session").get("accessToken").getAsString();
        JsonObject data = registered.getAsJsonObject("data");
        String driverId = data.getAsJsonObject("driver").get("id").getAsString();
        for (String type : new String[]{"driver", "ssn", "license"})
            upload(token, "drivers", driverId, type);
        for (String type : new String[]{"car", "registration", "insurance"})
            upload(token, "vehicles", data.getAsJsonObject("vehicle").get("id").getAsString(), type);
        call("POST", "stub/drivers/" + driverId + "/approve", null, "{}");
        return registered;
    }

    /** The driver goes on or off duty at a place, as the app's toolbar switch does. */
    public void onDuty(String token, String driverId, boolean onDuty, double lat, double lng) throws IOException {
        call("PUT", "drivers/" + driverId + "/on-duty", token,
                "{\"isOnDuty\":" + onDuty + ",\"location\":{\"coordinates\":[" + lat + "," + lng + "]}}");
    }

    /** A rider asks for a ride from there; the nearest driver on duty is offered it. Returns its id. */
    public String requestRide(double lat, double lng) throws IOException {
        JsonObject reply = call("POST", "stub/rides", null,
                "{\"pickup\":[" + lat + "," + lng + "],\"dropoff\":[" + (lat + 0.02) + "," + lng + "]}");
        return reply.getAsJsonObject("data").get("id").getAsString();
    }

    /** The driver accepts a ride, then cancels it for a reason of his own: the fee leaves his balance. */
    public void cancelWithFee(String token, String rideId) throws IOException {
        call("PUT", "rides/" + rideId + "/accept", token, "{}");
        call("PUT", "rides/" + rideId + "/cancel", token, "{\"reason\":\"cannot_reach\"}");
    }

    /** The driver signs in with his password on another phone (POST sessions2). */
    public void signIn(String dialCode, String phone, String password) throws IOException {
        call("POST", "sessions2", null, json("dialCode", dialCode, "phone", phone, "password", password, "device", "android"));
    }

    /** The session ends on the backend (signed out from elsewhere). */
    public void endSession(String token) throws IOException {
        call("DELETE", "sessions2/current", token, "{}");
    }

    /** The backend sends a message on a push channel (the PubNub protocol's publish). */
    public void publish(String channel, String message) throws IOException {
        http.newCall(new Request.Builder().url(baseUrl + "publish/pub/sub/0/" + channel + "/0/"
                + java.net.URLEncoder.encode(message, "UTF-8").replace("+", "%20")).build()).execute().close();
    }

    /** The signed-in driver as the backend has him (data of GET drivers/{id}). */
    public JsonObject driver(String token, String driverId) throws IOException {
        return send(new Request.Builder().url(baseUrl + "drivers/" + driverId)
                .header("X-Ego-Access-Token", token).build()).getAsJsonObject("data");
    }

    /** Uploads a picture as the driver's (driver, ssn, license) or his vehicle's document of that type. */
    public void upload(String token, String owner, String ownerId, String type) throws IOException {
        RequestBody picture = RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg"));
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(type, type, picture).build();
        send(new Request.Builder().url(baseUrl + owner + "/" + ownerId + "/photos/" + type)
                .header("X-Ego-Access-Token", token).put(body).build());
    }

    private JsonObject call(String method, String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(baseUrl + path)
                .method(method, RequestBody.create(json, MediaType.parse("application/json")));
        if (token != null)
            request.header("X-Ego-Access-Token", token);
        return send(request.build());
    }

    private JsonObject send(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful())
                throw new IllegalStateException(request.url() + ": " + response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static String json(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return object.toString();
    }
}
