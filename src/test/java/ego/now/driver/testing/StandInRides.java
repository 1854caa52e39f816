package ego.now.driver.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlanex.common.config.preferences.PreferenceDriver;

import ego.now.driver.app.ProDriverApplication;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A driver on duty on the backend stand-in, signed in on this device (his session in the
 * preferences, his location known), and riders asking for rides (POST /stub/rides).
 */
public final class StandInRides {

    public static final double[] HERE = {24.7136, 46.6753}, PICKUP = {24.7200, 46.6800}, DROPOFF = {24.7600, 46.7000};

    private final String baseUrl;
    private final OkHttpClient http = new OkHttpClient();
    public String token, driverId;

    public StandInRides(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** An active driver (StandInAccounts) who goes on duty at HERE. */
    public StandInRides onDuty(Context context, String phone) throws Exception {
        StandInAccounts accounts = new StandInAccounts(baseUrl);
        JsonObject reply = accounts.activeDriver("966", phone, "Khaled");
        token = reply.getAsJsonObject("session").get("accessToken").getAsString();
        driverId = reply.getAsJsonObject("data").getAsJsonObject("driver").get("id").getAsString();
        accounts.onDuty(token, driverId, true, HERE[0], HERE[1]);
        PreferenceDriver preferences = PreferenceDriver.open(context);
        preferences.setAccessToken(token);
        preferences.setUserId(driverId);
        preferences.setCountry("SA");
        preferences.setDriverOnline(true);
        ProDriverApplication.setCurrentLocation(location(HERE));
        return this;
    }

    /** A rider asks for a ride from PICKUP to DROPOFF; the reply's data.id is the ride. */
    public String requestRide(String clientFirstName) throws IOException {
        return call("POST", "stub/rides", "{\"pickup\":[" + PICKUP[0] + "," + PICKUP[1] + "],\"dropoff\":["
                + DROPOFF[0] + "," + DROPOFF[1] + "],\"clientFirstName\":\"" + clientFirstName
                + "\",\"clientPhone\":\"+966500000000\",\"pickupAddress\":\"King Fahd Road\"}").getAsJsonObject("data").get("id").getAsString();
    }

    /** The driver moves the ride on, at that point, as the app does: accept, nearby, arrived, start, end. */
    public void phase(String rideId, String phase, double[] at) throws IOException {
        call("PUT", "rides/" + rideId + "/" + phase, "{\"location\":{\"coordinates\":[" + at[0] + "," + at[1] + "]}}");
    }

    /** The ride's status on the server. */
    public String status(String rideId) throws IOException {
        return ride(rideId).getAsJsonObject("data").get("status").getAsString();
    }

    /** The ride as the server has it (GET rides/{id}). */
    public JsonObject ride(String rideId) throws IOException {
        return call("GET", "rides/" + rideId, null);
    }

    public static Location location(double[] latLng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A call on the server as this driver (the stand-in's own stub/ paths take it as anyone's). */
    public JsonObject call(String method, String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(baseUrl + path)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.parse("application/json")));
        if (token != null)
            request.header("X-Ego-Access-Token", token);
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful())
                throw new IllegalStateException(path + ": " + response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
