/*
 * BACKEND STAND-IN (not part of the app).
 *
 * A small working replacement of the driver API server that the app talks to, which can't be had
 * here. It listens on 127.0.0.1 at the port a setting chooses, keeps its whole state in memory,
 * seeded from one data file (stubs/server/seed.json: a country with its cities, nationalities,
 * the rules, help and cancellation options, vehicle manufacturers, fares), and computes every
 * reply from the requests it got. Codes that the real server sends by SMS are printed on this
 * console. A rider's app is stood in for by POST /stub/rides, the push channel by a per-driver
 * queue read with a long-poll (GET /stub/channels/{channel}?since=n) or, as the app's PubNub client
 * reads it, over the PubNub protocol (PubNubRoutes) at the same address.
 *
 * Start it alone (README, "Backend stand-in"):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.backend.BackendStandIn -Dstandin.port=8090
 * Settings: system property standin.port (or the first argument; 0 = any free port), standin.seed
 * (default stubs/server/seed.json). Tests start it in-process with BackendStandIn.start(0).
 *
 * ROUTES below is THE list of paths the app's Retrofit interfaces call (relative to the base URL
 * http://127.0.0.1:<port>/), plus the stand-in's own /stub/ and /web/ paths and the PubNub paths.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** Who may call a path: anyone, a signed-in driver, a verified phone, or either of the last two. */
    enum Auth { NONE, USER, PHONE, USER_OR_PHONE }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    record Route(String method, String path, Auth auth, Handler handler) {
    }

    /** An HTML page reply. */
    record Html(String page) {
    }

    final Store store;
    private final AccountRoutes account;
    private final RideRoutes rides;
    private final PubNubRoutes pubnub;
    private final Pages pages;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    final List<Route> routes;

    private BackendStandIn(int port, Path seed) throws IOException {
        store = new Store(seed);
        account = new AccountRoutes(store);
        rides = new RideRoutes(store);
        pubnub = new PubNubRoutes(store);
        pages = new Pages(store);
        routes = routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    private List<Route> routes() {
        AccountRoutes a = account;
        RideRoutes r = rides;
        return List.of(
                // ---- sign-in by phone code or password, sign-out, reset password
                new Route("POST", "drivers/send-otp", Auth.NONE, a::sendOtp),
                new Route("PUT", "drivers/verify-otp", Auth.NONE, a::verifyOtp),
                new Route("POST", "drivers/send-reset-password-otp", Auth.NONE, a::sendResetPasswordOtp),
                new Route("PUT", "drivers/verify-reset-password-otp", Auth.NONE, a::verifyResetPasswordOtp),
                new Route("PUT", "drivers/reset-password", Auth.PHONE, a::resetPassword),
                new Route("POST", "sessions2", Auth.NONE, a::newSession),
                new Route("DELETE", "sessions2/current", Auth.USER_OR_PHONE, a::deleteSession),
                new Route("POST", "phone-sessions/send-otp", Auth.NONE, a::phoneSessionSendOtp),
                new Route("POST", "phone-sessions/verify-otp", Auth.NONE, a::phoneSessionVerifyOtp),
                // ---- sign-up
                new Route("GET", "options/{option}", Auth.NONE, a::options),
                new Route("GET", "rules2", Auth.NONE, a::rules),
                new Route("PUT", "drivers/validate-personal-info", Auth.USER_OR_PHONE, a::validatePersonalInfo),
                new Route("POST", "drivers", Auth.PHONE, a::register),
                new Route("POST", "drivers/simple-registration", Auth.PHONE, a::simpleRegistration),
                new Route("PUT", "vehicles/validate-vehicle-info", Auth.USER, a::validateVehicleInfo),
                new Route("POST", "vehicles", Auth.USER, a::addVehicle),
                new Route("GET", "vehicles", Auth.USER, a::ownVehicles),
                new Route("GET", "vehicles/{vehicleId}", Auth.USER, a::vehicle),
                new Route("PUT", "vehicles/{vehicleId}/photos/{photoType}", Auth.USER, a::vehiclePhoto),
                new Route("PUT", "drivers/{driverId}/photos/{photoType}", Auth.USER, a::driverPhoto),
                new Route("PUT", "drivers/{driverId}/vehicle-is-owner", Auth.USER, a::vehicleIsOwner),
                // ---- the signed-in driver
                new Route("GET", "drivers/{driverId}", Auth.USER, a::driver),
                new Route("PUT", "drivers/{driverId}/device-token", Auth.USER, a::deviceToken),
                new Route("PUT", "drivers/{driverId}/on-duty", Auth.USER, a::onDuty),
                new Route("PUT", "drivers/{driverId}/location", Auth.USER, a::driverLocation),
                new Route("PUT", "drivers/{driverId}/settings", Auth.USER, a::settings),
                new Route("PUT", "drivers/{driverId}/current-vehicle", Auth.USER, a::currentVehicle),
                new Route("GET", "drivers/{driverId}/documents", Auth.USER, a::documents),
                new Route("PUT", "drivers/{driverId}/change-password", Auth.USER, a::changePassword),
                new Route("PUT", "drivers/{driverId}/change-phone", Auth.USER, a::changePhone),
                new Route("POST", "drivers/{driverId}/credit-cards", Auth.USER, a::creditCard),
                new Route("PUT", "drivers/{driverId}/payout", Auth.USER, a::payout),
                new Route("GET", "drivers/{driverId}/heat-map", Auth.USER, r::heatMap),
                new Route("GET", "drivers/{driverId}/transactions", Auth.USER, a::transactions),
                new Route("GET", "drivers/{driverId}/profits/daily", Auth.USER, a::dailyProfit),
                new Route("GET", "drivers/{driverId}/profits/daily/rides", Auth.USER, a::dailyRides),
                new Route("GET", "drivers/{driverId}/profits/weekly", Auth.USER, a::weeklyProfit),
                new Route("GET", "drivers/{driverId}/profits/weekly/rides", Auth.USER, a::weeklyRides),
                new Route("GET", "promotions", Auth.USER, a::promotions),
                new Route("GET", "messages", Auth.USER, a::messages),
                // ---- rides (phases in RidePhase order: accepted, nearby, arrived, on_ride, clearance, finished)
                new Route("GET", "rides/{rideId}", Auth.USER, r::ride),
                new Route("PUT", "rides/{rideId}/accept", Auth.USER, r::accept),
                new Route("PUT", "rides/{rideId}/nearby", Auth.USER, r::nearby),
                new Route("PUT", "rides/{rideId}/arrived", Auth.USER, r::arrived),
                new Route("PUT", "rides/{rideId}/start", Auth.USER, r::start),
                new Route("PUT", "rides/{rideId}/end", Auth.USER, r::end),
                new Route("GET", "rides/{rideId}/fare", Auth.USER, r::fare),
                new Route("PUT", "rides/{rideId}/finish", Auth.USER, r::finish),
                new Route("PUT", "rides/{rideId}/rate", Auth.USER, r::rate),
                new Route("PUT", "rides/{rideId}/cancel", Auth.USER, r::cancel),
                new Route("PUT", "rides/{rideId}/location", Auth.USER, r::rideLocation),
                new Route("POST", "rides/{rideId}/calls", Auth.USER, r::callLog),
                new Route("GET", "rides/{rideId}/chat/unread-count", Auth.USER, r::unreadChat),
                new Route("PUT", "rides/{rideId}/chat/read", Auth.USER, r::readChat),
                new Route("GET", "rides/{rideId}/chat", Auth.USER, r::conversation),
                new Route("POST", "rides/{rideId}/chat", Auth.USER, r::writeChat),
                new Route("GET", "rides/{rideId}/details", Auth.USER, r::details),
                // ---- the stand-in's own: rider app, push channel, back office, stored photos
                new Route("POST", "stub/rides", Auth.NONE, r::requestRide),
                new Route("POST", "stub/rides/{rideId}/cancel", Auth.NONE, r::riderCancel),
                new Route("POST", "stub/rides/{rideId}/chat", Auth.NONE, r::riderChat),
                new Route("GET", "stub/rides/{rideId}/chat", Auth.NONE, r::riderConversation),
                new Route("PUT", "stub/rides/{rideId}/chat/read", Auth.NONE, r::riderReadChat),
                new Route("GET", "stub/channels/{channel}", Auth.NONE, r::poll),
                new Route("POST", "stub/drivers/{driverId}/approve", Auth.NONE, a::approve),
                new Route("GET", "stub/files/{fileId}", Auth.NONE, a::file),
                // ---- the push channel over the PubNub protocol (PubNubRoutes; the app's PubNub origin setting)
                new Route("GET", "v2/subscribe/{subKey}/{channels}/0", Auth.NONE, pubnub::subscribe),
                new Route("GET", "v2/presence/sub-key/{subKey}/channel/{channels}/leave", Auth.NONE, pubnub::leave),
                new Route("GET", "publish/{pubKey}/{subKey}/0/{channel}/0/{message}", Auth.NONE, pubnub::publish),
                // ---- web-view pages (the signed-in driver from ?token=)
                new Route("GET", "web/earnings", Auth.NONE, pages::earnings),
                new Route("GET", "web/account", Auth.NONE, pages::account),
                new Route("GET", "web/balance-charge", Auth.NONE, pages::balanceCharge),
                new Route("POST", "web/balance-charge", Auth.NONE, pages::charge));
    }

    // ----------------------------------------------------------------- life cycle

    /** Starts a stand-in on 127.0.0.1 at the port (0: any free one), seeded from standin.seed. */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port,
                Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")));
        standIn.server.start();
        return standIn;
    }

    /** The base URL the app's Constants takes, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8090"));
        BackendStandIn standIn = start(port);
        System.out.println("Backend stand-in listening at " + standIn.baseUrl());
        System.out.println("  app base URL setting: -Dego.backend.url=" + standIn.baseUrl());
        System.out.println("  web pages: " + standIn.baseUrl() + "web/earnings, web/account, web/balance-charge");
    }

    // ----------------------------------------------------------------- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            // raw: a path parameter may hold an encoded "/" (a PubNub message); match decodes each one
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Call call = new Call(exchange);
            Object reply;
            int status = 200;
            try {
                Route route = match(exchange.getRequestMethod(), path, call);
                reply = invoke(route, call);
            } catch (ApiError error) {
                status = error.status;
                reply = errorBody(error);
            } catch (Exception failure) {
                status = 500;
                reply = errorBody(new ApiError(500, String.valueOf(failure)));
                failure.printStackTrace();
            }
            if (reply instanceof Html html)
                send(exchange, status, "text/html; charset=utf-8", html.page().getBytes(StandardCharsets.UTF_8));
            else if (reply instanceof Store.StoredFile file)
                send(exchange, status, file.contentType, file.bytes);
            else
                send(exchange, status, "application/json; charset=utf-8",
                        gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Route match(String method, String path, Call call) {
        String[] segments = path.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            String[] pattern = route.path().split("/");
            if (pattern.length != segments.length)
                continue;
            boolean matches = true;
            for (int i = 0; i < pattern.length && matches; i++)
                matches = pattern[i].startsWith("{") || pattern[i].equals(decode(segments[i]));
            if (!matches)
                continue;
            pathKnown = true;
            if (!route.method().equals(method))
                continue;
            call.path.clear();
            for (int i = 0; i < pattern.length; i++)
                if (pattern[i].startsWith("{"))
                    call.path.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segments[i]));
            return route;
        }
        throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such path: ")
                + method + " /" + decode(path));
    }

    /** A path segment's percent escapes decoded ("+" stays itself in a path). */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private Object invoke(Route route, Call call) throws Exception {
        if (route.path().startsWith("stub/channels/") || route.path().startsWith("v2/subscribe/"))
            return route.handler().handle(call);       // the long-polls wait without the lock
        synchronized (store) {
            if (route.auth() != Auth.NONE) {
                Store.Session session = store.sessions.get(call.header("X-Ego-Access-Token"));
                if (session == null || session.expiry < System.currentTimeMillis())
                    throw new ApiError(401, "Your session has ended; please sign in again.")
                            .errCode("session_not_found");
                if (route.auth() == Auth.USER && session.phoneOnly
                        || route.auth() == Auth.PHONE && !session.phoneOnly)
                    throw new ApiError(403, "This session can not do that.");
                call.session = session;
            }
            return route.handler().handle(call);
        }
    }

    private static JsonObject errorBody(ApiError error) {
        JsonObject body = new JsonObject();
        body.addProperty("code", error.status);
        body.addProperty("message", error.getMessage());
        if (error.errCode != null)
            body.addProperty("errCode", error.errCode);
        if (error.key != null)
            body.addProperty("key", error.key);
        if (!error.fieldErrors.isEmpty()) {
            JsonObject errors = new JsonObject();
            com.google.gson.JsonArray errorsFields = new com.google.gson.JsonArray();
            JsonObject errorsWithMessages = new JsonObject();
            error.fieldErrors.forEach((field, message) -> {
                errors.addProperty(field, true);
                JsonObject item = new JsonObject();
                item.addProperty("field", field);
                item.addProperty("en", message);
                item.addProperty("ar", message);
                errorsFields.add(item);
                errorsWithMessages.addProperty(field, message);
            });
            body.add("errors", errors);
            body.add("errorsFields", errorsFields);
            body.add("errorsWithMessages", errorsWithMessages);
        }
        return body;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
