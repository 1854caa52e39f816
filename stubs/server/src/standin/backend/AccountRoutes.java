package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sign-in, sign-up, the signed-in driver's account and earnings. Each method answers one route of
 * BackendStandIn.ROUTES.
 */
final class AccountRoutes {

    private static final long OTP_MILLIS = 2 * 60 * 1000;
    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        return reply;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> reply = ok();
        reply.put(key, value);
        return reply;
    }

    // ----------------------------------------------------------------- codes by SMS

    private Map<String, Object> sendCode(String dialCode, String phone, String operation) {
        String key = Store.phoneKey(dialCode, phone);
        Store.Otp otp = new Store.Otp();
        otp.code = String.format("%04d", store.random.nextInt(10000));
        otp.expiry = System.currentTimeMillis() + OTP_MILLIS;
        store.otps.put(key + "|" + operation, otp);
        System.out.println("[SMS to +" + key.replace("-", "") + "] Your Ego code (" + operation + ") is " + otp.code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expiry", otp.expiry);
        data.put("otpResetTimeInSeconds", 60);
        Map<String, Object> reply = ok("data", data);
        reply.put("expiry", otp.expiry);
        reply.put("otpResetTimeInSeconds", 60);
        reply.put("phoneRegistered", store.driverByPhone(key) != null);
        return reply;
    }

    /** Checks the code and opens a phone session for the operation. */
    private Store.Session checkCode(String dialCode, String phone, String code, String operation) {
        String key = Store.phoneKey(dialCode, phone);
        Store.Otp otp = store.otps.get(key + "|" + operation);
        if (otp == null || otp.expiry < System.currentTimeMillis())
            throw new ApiError(422, "The code expired; ask for a new one.").field("otp", "The code expired");
        if (!otp.code.equals(code))
            throw new ApiError(422, "The code is wrong.").field("otp", "The code is wrong");
        store.otps.remove(key + "|" + operation);
        Store.Session session = new Store.Session();
        session.accessToken = store.newToken();
        session.role = "driver";
        session.expiry = System.currentTimeMillis() + 60 * 60 * 1000;
        session.intlPhone = "+" + key.replace("-", "");
        session.phoneOnly = true;
        session.operation = operation;
        session.phoneKey = key;
        store.sessions.put(session.accessToken, session);
        return session;
    }

    private static void requirePhone(String phone) {
        new ApiError.Fields().check(phone != null && phone.replaceAll("\\D", "").length() >= 7, "phone",
                "Enter a valid phone number").throwIfAny();
    }

    Object sendOtp(Call call) {
        JsonObject body = call.json();
        String dialCode = Call.text(body, "dialCode"), phone = Call.text(body, "phone");
        requirePhone(phone);
        if (store.driverByPhone(Store.phoneKey(dialCode, phone)) != null)
            throw new ApiError(409, "This phone already has an account; sign in with your password.").key("phone");
        return sendCode(dialCode, phone, "register");
    }

    Object verifyOtp(Call call) {
        JsonObject body = call.json();
        String dialCode = Call.text(body, "dialCode"), phone = Call.text(body, "phone");
        if (store.driverByPhone(Store.phoneKey(dialCode, phone)) != null)
            throw new ApiError(409, "This phone already has an account.").key("phone");
        Store.Session session = checkCode(dialCode, phone, Call.text(body, "otp"), "register");
        Map<String, Object> reply = ok("phoneSession", session);
        reply.put("data", session);
        return reply;
    }

    Object sendResetPasswordOtp(Call call) {
        JsonObject body = call.json();
        String dialCode = Call.text(body, "dialCode"), phone = Call.text(body, "phone");
        requirePhone(phone);
        if (store.driverByPhone(Store.phoneKey(dialCode, phone)) == null)
            throw new ApiError(404, "No account has this phone.").key("phone");
        return sendCode(dialCode, phone, "reset-password");
    }

    Object verifyResetPasswordOtp(Call call) {
        JsonObject body = call.json();
        Store.Session session = checkCode(Call.text(body, "dialCode"), Call.text(body, "phone"),
                Call.text(body, "otp"), "reset-password");
        Map<String, Object> reply = ok("phoneSession", session);
        reply.put("data", session);
        return reply;
    }

    Object resetPassword(Call call) {
        if (!"reset-password".equals(call.session.operation))
            throw new ApiError(403, "This session can not reset a password.");
        JsonObject body = call.json();
        String password = Call.text(body, "password");
        checkPassword(new ApiError.Fields(), password, Call.text(body, "passwordConfirmation")).throwIfAny();
        Store.Driver driver = store.driverByPhone(call.session.phoneKey);
        if (driver == null)
            throw new ApiError(404, "No account has this phone.");
        driver.password = password;
        store.sessions.remove(call.session.accessToken);
        Map<String, Object> reply = ok("data", signIn(call, driver, "android", null));
        reply.put("user", store.refresh(driver));
        return reply;
    }

    /**
     * Opens the driver's session on this phone. His sessions on other phones end, and they are told
     * on his channel (session_expired) with this phone's name, the app's device model header.
     */
    private Store.Session signIn(Call call, Store.Driver driver, String device, String deviceToken) {
        if (store.sessions.values().removeIf(s -> driver.id.equals(s.userId))) {
            JsonObject data = new JsonObject();
            data.addProperty("title", "Signed in on another phone");
            data.addProperty("message", "You signed in on another phone (" + call.header("X-Ego-Device-Model")
                    + "), so this one is signed out.");
            store.publish("drivers-" + driver.id, "session_expired", data);
        }
        return store.openSession(driver, device, deviceToken);
    }

    Object newSession(Call call) {
        JsonObject body = call.json();
        Store.Driver driver = store.driverByPhone(Store.phoneKey(Call.text(body, "dialCode"), Call.text(body, "phone")));
        if (driver == null || !driver.password.equals(Call.text(body, "password")))
            throw new ApiError(422, "Wrong phone number or password.").field("password", "Wrong phone number or password");
        String deviceToken = Call.text(body, "deviceToken");
        if (deviceToken != null && !deviceToken.isEmpty())
            driver.deviceToken = deviceToken;
        Map<String, Object> reply = ok("data", signIn(call, driver, Call.text(body, "device"), deviceToken));
        reply.put("user", store.refresh(driver));
        return reply;
    }

    Object deleteSession(Call call) {
        store.sessions.remove(call.session.accessToken);
        Store.Driver driver = store.drivers.get(call.session.userId);
        if (driver != null && driver.isOnDuty && !"on_ride".equals(driver.augmentedCurrentStatus))
            goOffDuty(driver);
        return ok();
    }

    /**
     * {role, operation, dialCode, phone, password}: register (a phone with an account gets
     * phoneRegistered and no code), reset-password, or change-phone (a signed-in driver, his
     * password, a phone without an account).
     */
    Object phoneSessionSendOtp(Call call) {
        JsonObject body = call.json();
        String operation = Call.text(body, "operation");
        String dialCode = Call.text(body, "dialCode"), phone = Call.text(body, "phone");
        requirePhone(phone);
        boolean registered = store.driverByPhone(Store.phoneKey(dialCode, phone)) != null;
        if ("register".equals(operation)) {
            if (registered)
                return sendCodeNotNeeded();
        } else if ("reset-password".equals(operation)) {
            if (!registered)
                throw new ApiError(404, "No account has this phone.").key("phone");
        } else if ("change-phone".equals(operation)) {
            Store.Session session = store.sessions.get(call.header("X-Ego-Access-Token"));
            Store.Driver driver = session == null || session.phoneOnly ? null : store.drivers.get(session.userId);
            if (driver == null)
                throw new ApiError(401, "Your session has ended; please sign in again.").errCode("session_not_found");
            if (!driver.password.equals(Call.text(body, "password")))
                throw new ApiError(422, "The password is wrong.").field("password", "The password is wrong");
            if (registered)
                throw new ApiError(409, "This phone already has an account.").key("phone");
        } else {
            throw new ApiError(422, "Unknown operation.");
        }
        return sendCode(dialCode, phone, operation);
    }

    private static Map<String, Object> sendCodeNotNeeded() {
        Map<String, Object> reply = ok();
        reply.put("phoneRegistered", true);
        return reply;
    }

    Object phoneSessionVerifyOtp(Call call) {
        JsonObject body = call.json();
        String operation = Call.text(body, "operation");
        if (!"register".equals(operation) && !"reset-password".equals(operation) && !"change-phone".equals(operation))
            throw new ApiError(422, "Unknown operation.");
        Store.Session session = checkCode(Call.text(body, "dialCode"), Call.text(body, "phone"),
                Call.text(body, "otp"), operation);
        Map<String, Object> reply = ok("data", session);
        reply.put("phoneSession", session);
        return reply;
    }

    // ----------------------------------------------------------------- options and rules

    Object options(Call call) {
        String option = call.param("option");
        switch (option) {
            case "countries": {
                JsonArray countries = new JsonArray();
                countries.add(store.seed.getAsJsonObject("country"));
                return ok("data", countries);
            }
            case "nationalities":
                return ok("data", store.array("nationalities"));
            case "vehicles":
                return ok("data", store.array("manufacturers"));
            case "driver-general":
            case "driver-ride": {
                JsonArray help = store.seed.getAsJsonObject("help").getAsJsonArray(option).deepCopy();
                for (JsonElement category : help)
                    for (JsonElement code : category.getAsJsonObject().getAsJsonArray("codes")) {
                        String url = Call.text(code.getAsJsonObject(), "url");
                        if (url != null && url.startsWith("web/"))
                            code.getAsJsonObject().addProperty("url", "http://" + call.header("Host") + "/" + url);
                    }
                return ok("data", help);
            }
            case "driver-cancellation-reasons": {
                JsonArray reasons = new JsonArray();
                for (JsonElement e : store.array("cancellationReasons")) {
                    JsonObject reason = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("label", Call.text(reason, "en"));
                    item.addProperty("code", Call.text(reason, "code"));
                    reasons.add(item);
                }
                return ok("data", reasons);
            }
            default:
                throw new ApiError(404, "No such option list: " + option);
        }
    }

    Object rules(Call call) {
        String country = call.query.get("country");
        String seeded = Call.text(store.seed.getAsJsonObject("country"), "value");
        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(seeded))
            throw new ApiError(404, "No rules for country " + country);
        // an update is required when the app's version (a header of each request) is below the seed's minimum
        String version = call.header("X-Ego-App-Version");
        JsonObject rules = store.seed.getAsJsonObject("rules").deepCopy();
        rules.getAsJsonObject("data").getAsJsonObject("updateRequired").addProperty("value", version != null
                && version.matches("\\d+") && Long.parseLong(version) < store.seed.get("minimumAppVersion").getAsLong());
        return rules;
    }

    // ----------------------------------------------------------------- sign-up

    private static ApiError.Fields checkPassword(ApiError.Fields fields, String password, String confirmation) {
        return fields.check(password != null && password.length() >= 6, "password", "The password needs at least 6 characters")
                .check(password != null && password.equals(confirmation), "passwordConfirmation",
                        "The two passwords differ");
    }

    /** The personal fields; the e-mail must be free (except for the given driver). */
    private ApiError.Fields checkPersonal(JsonObject p, Store.Driver self) {
        String email = Call.text(p, "email");
        boolean emailFree = true;
        for (Store.Driver other : store.drivers.values())
            if (other != self && other.email != null && other.email.equalsIgnoreCase(email))
                emailFree = false;
        return new ApiError.Fields()
                .check(notBlank(Call.text(p, "firstName")), "firstName", "Enter your first name")
                .check(notBlank(Call.text(p, "lastName")), "lastName", "Enter your last name")
                .check(email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "email", "Enter a valid e-mail")
                .check(emailFree, "email", "This e-mail has an account");
    }

    private ApiError.Fields checkPlace(ApiError.Fields fields, JsonObject p) {
        JsonObject country = store.seed.getAsJsonObject("country");
        return fields
                .check(store.findByValue(country.getAsJsonArray("cities"), "value", Call.text(p, "city")) != null,
                        "city", "Choose a city")
                .check(store.findByValue(store.array("nationalities"), "value", Call.text(p, "nationality")) != null,
                        "nationality", "Choose a nationality");
    }

    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    Object validatePersonalInfo(Call call) {
        JsonObject body = call.json();
        ApiError.Fields fields = checkPersonal(body, store.drivers.get(call.session.userId));
        String ssn = Call.text(body, "ssn");
        fields.check(ssn != null && ssn.matches("\\d{10}"), "ssn", "The ID number has 10 digits");
        Double birthdate = Call.number(body, "birthdate");
        JsonObject range = store.seed.getAsJsonObject("rules").getAsJsonObject("data").getAsJsonObject("birthdate");
        boolean inRange = false;
        if (birthdate != null) {
            LocalDate born = Store.day(birthdate.longValue());
            inRange = !born.isBefore(LocalDate.parse(Call.text(range.getAsJsonObject("min"), "label")))
                    && !born.isAfter(LocalDate.parse(Call.text(range.getAsJsonObject("max"), "label")));
        }
        fields.check(inRange, "birthdate", "The birth date is out of range");
        String password = Call.text(body, "password");
        fields.check(password != null && password.length() >= 6, "password", "The password needs at least 6 characters").throwIfAny();
        return ok();
    }

    private Store.Driver newDriver(Call call, JsonObject p) {
        if (!"register".equals(call.session.operation))
            throw new ApiError(403, "This session can not open an account.");
        if (store.driverByPhone(call.session.phoneKey) != null)
            throw new ApiError(409, "This phone already has an account.").key("phone");
        checkPassword(checkPlace(checkPersonal(p, null), p), Call.text(p, "password"),
                Call.text(p, "passwordConfirmation")).throwIfAny();
        JsonObject country = store.seed.getAsJsonObject("country");
        Store.Driver d = new Store.Driver();
        d.id = store.newId();
        String[] phone = call.session.phoneKey.split("-");
        d.dialCode = phone[0];
        d.phone = phone[1];
        d.firstName = Call.text(p, "firstName").trim();
        d.lastName = Call.text(p, "lastName").trim();
        d.email = Call.text(p, "email");
        d.password = Call.text(p, "password");
        d.country = Call.text(country, "value");
        d.city = Call.text(p, "city");
        d.currency = Call.text(country, "currency");
        d.language = Call.text(p, "language") == null ? call.language() : Call.text(p, "language");
        d.augmentedCurrentStatus = "inactive";
        d.receiveAllTrips = true;
        d.referralCode = d.firstName.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "") + (1000 + store.random.nextInt(9000));
        d.referralCodeShareText = "Drive with Ego: sign up with my code " + d.referralCode;
        store.drivers.put(d.id, d);
        store.inbox(d, "Welcome", "Upload your documents; your account is inspected once they are all in.");
        store.sessions.remove(call.session.accessToken);
        return d;
    }

    Object register(Call call) {
        JsonObject body = call.json();
        JsonObject p = body.has("driver") ? body.getAsJsonObject("driver") : new JsonObject();
        Store.Driver d = newDriver(call, p);
        Map<String, Object> reply = ok("data", store.refresh(d));
        reply.put("session", store.openSession(d, Call.text(body, "device"), Call.text(body, "deviceId")));
        return reply;
    }

    Object simpleRegistration(Call call) {
        JsonObject body = call.json();
        JsonObject p = body.has("driver") ? body.getAsJsonObject("driver") : new JsonObject();
        Store.Driver d = newDriver(call, p);
        Store.Vehicle v = new Store.Vehicle();
        v.id = store.newId();
        v.driverId = d.id;
        v.isOwner = body.has("vehicle") && Call.flag(body.getAsJsonObject("vehicle"), "isOwner");
        v.categoryDisplay = Call.text(store.fareRules(), "category");
        store.vehicles.put(v.id, v);
        d.currentVehicleId = d.lastVehicleId = v.id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver", store.refresh(d));
        data.put("vehicle", store.refresh(v));
        Map<String, Object> reply = ok("data", data);
        reply.put("session", store.openSession(d, Call.text(body, "device"), Call.text(body, "deviceId")));
        return reply;
    }

    private ApiError.Fields checkVehicle(JsonObject v) {
        JsonObject manufacturer = store.findByValue(store.array("manufacturers"), "value", Call.text(v, "manufacturer"));
        JsonObject rules = store.seed.getAsJsonObject("rules").getAsJsonObject("data");
        String letters = Call.text(v, "plateLetters"), number = Call.text(v, "plateNumber");
        boolean plateFree = true;
        for (Store.Vehicle other : store.vehicles.values())
            if (letters != null && letters.equalsIgnoreCase(other.plateLetters) && number != null
                    && number.equals(other.plateNumber))
                plateFree = false;
        return new ApiError.Fields()
                .check(manufacturer != null, "manufacturer", "Choose a manufacturer")
                .check(manufacturer != null && store.findByValue(manufacturer.getAsJsonArray("models"), "value",
                        Call.text(v, "model")) != null, "model", "Choose a model")
                .check(store.findByValue(rules.getAsJsonArray("vehicleYears"), "value", Call.text(v, "year")) != null,
                        "year", "Choose a year")
                .check(store.findByValue(rules.getAsJsonArray("colors"), "value", Call.text(v, "color")) != null,
                        "color", "Choose a colour")
                .check(letters != null && letters.trim().matches("\\p{L}{1,3}"), "plateLetters", "The plate has one to three letters")
                .check(number != null && number.trim().matches("\\d{1,4}"), "plateNumber", "The plate number has one to four digits")
                .check(plateFree, "plateLetters_or_plateNumber", "This plate is taken");
    }

    Object validateVehicleInfo(Call call) {
        checkVehicle(call.json()).throwIfAny();
        return ok();
    }

    Object addVehicle(Call call) {
        JsonObject body = call.json();
        JsonObject p = body.has("vehicle") ? body.getAsJsonObject("vehicle") : body;
        checkVehicle(p).throwIfAny();
        Store.Driver d = me(call);
        Store.Vehicle v = new Store.Vehicle();
        v.id = store.newId();
        v.driverId = d.id;
        v.manufacturer = store.findByValue(store.array("manufacturers"), "value", Call.text(p, "manufacturer"))
                .get("label").getAsString();
        v.model = Call.text(p, "model");
        v.year = Integer.parseInt(Call.text(p, "year"));
        v.plateLetters = Call.text(p, "plateLetters").trim();
        v.plateNumber = Call.text(p, "plateNumber").trim();
        v.isOwner = Call.flag(p, "isOwner");
        v.categoryDisplay = Call.text(store.fareRules(), "category");
        store.vehicles.put(v.id, v);
        if (d.currentVehicleId == null || !d.isOnDuty)
            d.currentVehicleId = d.lastVehicleId = v.id;
        return ok("data", store.refresh(v));
    }

    Object ownVehicles(Call call) {
        List<Store.Vehicle> own = new ArrayList<>();
        for (Store.Vehicle v : store.vehicles.values())
            if (v.driverId.equals(call.session.userId))
                own.add(store.refresh(v));
        return ok("data", own);
    }

    private Store.Vehicle ownVehicle(Call call, String vehicleId) {
        Store.Vehicle v = store.vehicles.get(vehicleId);
        if (v == null)
            throw new ApiError(404, "No such vehicle.");
        if (!v.driverId.equals(call.session.userId))
            throw new ApiError(403, "This is not your vehicle.");
        return v;
    }

    Object vehicle(Call call) {
        return ok("data", store.refresh(ownVehicle(call, call.param("vehicleId"))));
    }

    private String keep(Call call, String[] allowed) {
        String type = call.param("photoType");
        if (!List.of(allowed).contains(type))
            throw new ApiError(422, "Unknown photo type: " + type);
        Store.StoredFile file = call.file();
        String id = store.newId();
        store.files.put(id, file);
        return "http://" + call.header("Host") + "/stub/files/" + id;
    }

    Object vehiclePhoto(Call call) {
        Store.Vehicle v = ownVehicle(call, call.param("vehicleId"));
        String url = keep(call, Store.VEHICLE_PHOTOS);
        switch (call.param("photoType")) {
            case "car": v.carUrl = url; break;
            case "registration": v.registrationUrl = url; break;
            case "insurance": v.insuranceUrl = url; break;
            default: v.delegationOrLeaseUrl = url;
        }
        store.afterDocumentChange(me(call));
        return ok("data", store.refresh(v));
    }

    Object driverPhoto(Call call) {
        Store.Driver d = me(call);
        String url = keep(call, Store.DRIVER_PHOTOS);
        switch (call.param("photoType")) {
            case "driver": d.driverUrl = url; break;
            case "ssn": d.ssnUrl = url; break;
            default: d.licenseUrl = url;
        }
        store.afterDocumentChange(d);
        return ok("data", store.refresh(d));
    }

    Object vehicleIsOwner(Call call) {
        Store.Driver d = me(call);
        Store.Vehicle v = store.vehicles.get(d.currentVehicleId);
        if (v == null)
            throw new ApiError(404, "The driver has no vehicle yet.");
        v.isOwner = Call.flag(call.json(), "isOwner");
        store.afterDocumentChange(d);
        return ok("data", store.refresh(v));
    }

    Object approve(Call call) {
        Store.Driver d = store.drivers.get(call.param("driverId"));
        if (d == null)
            throw new ApiError(404, "No such driver.");
        if (!"registration_inspection".equals(d.augmentedCurrentStatus))
            throw new ApiError(409, "Only a driver in inspection can be approved (status " + d.augmentedCurrentStatus + ").");
        d.augmentedCurrentStatus = "active";
        store.inbox(d, "Account approved", "You can go on duty now.");
        return ok("data", store.refresh(d));
    }

    Object file(Call call) {
        Store.StoredFile file = store.files.get(call.param("fileId"));
        if (file == null)
            throw new ApiError(404, "No such file.");
        return file;
    }

    // ----------------------------------------------------------------- the signed-in driver

    /** The driver of the session; a driver id in the path must be that driver's. */
    Store.Driver me(Call call) {
        String pathId = call.param("driverId");
        if (pathId != null && !pathId.equals(call.session.userId))
            throw new ApiError(403, "That is another driver's account.");
        Store.Driver d = store.drivers.get(call.session.userId);
        if (d == null)
            throw new ApiError(401, "Your session has ended; please sign in again.").errCode("session_not_found");
        return d;
    }

    Object driver(Call call) {
        Store.Driver d = me(call);
        return ok("data", store.refresh(d));
    }

    Object deviceToken(Call call) {
        String token = Call.text(call.json(), "deviceToken");
        if (!notBlank(token))
            throw new ApiError(422, "deviceToken is missing.");
        me(call).deviceToken = token;
        return ok();
    }

    void goOffDuty(Store.Driver d) {
        store.closeOnline(d, System.currentTimeMillis());
        d.isOnDuty = false;
        d.augmentedCurrentStatus = "active";
    }

    Object onDuty(Call call) {
        Store.Driver d = me(call);
        JsonObject body = call.json();
        boolean onDuty = Call.flag(body, "isOnDuty");
        if ("inactive".equals(d.augmentedCurrentStatus) || "registration_inspection".equals(d.augmentedCurrentStatus))
            throw new ApiError(403, "Your account is not active yet.");
        if ("on_ride".equals(d.augmentedCurrentStatus))
            throw new ApiError(409, "Finish the ride first.");
        double[] location = Call.location(body);
        if (location != null) {
            d.location = location;
            d.lastLocation = Store.point(location);
        }
        if (onDuty) {
            String vehicleId = Call.text(body, "vehicleId");
            Store.Vehicle v = store.vehicles.get(vehicleId == null ? d.currentVehicleId : vehicleId);
            if (v == null || !v.driverId.equals(d.id))
                throw new ApiError(422, "Choose one of your vehicles first.");
            if (d.location == null)
                throw new ApiError(422, "Your location is needed to go on duty.");
            // 499: the balance is below the minimum; the app then offers to charge it
            if (d.balance < store.fareRules().get("minimumBalanceOnDuty").getAsDouble())
                throw new ApiError(499, "Your balance is too low to go on duty; charge it first.");
            d.currentVehicleId = d.lastVehicleId = v.id;
            if (!d.isOnDuty)
                d.onDutySince = System.currentTimeMillis();
            d.isOnDuty = true;
            d.augmentedCurrentStatus = "on_duty";
        } else if (d.isOnDuty) {
            goOffDuty(d);
        }
        return ok("data", store.refresh(d));
    }

    Object driverLocation(Call call) {
        Store.Driver d = me(call);
        double[] location = Call.location(call.json());
        if (location == null)
            throw new ApiError(422, "location is missing.");
        d.location = location;
        d.lastLocation = Store.point(location);
        Map<String, Object> partial = new LinkedHashMap<>();
        partial.put("lastRideId", d.lastRideId);
        partial.put("currentStatus", d.augmentedCurrentStatus);
        return ok("partialData", partial);
    }

    Object settings(Call call) {
        Store.Driver d = me(call);
        JsonObject body = call.json();
        if (body.has("receiveAllTrips"))
            d.receiveAllTrips = Call.flag(body, "receiveAllTrips");
        return ok("data", store.refresh(d));
    }

    Object currentVehicle(Call call) {
        Store.Driver d = me(call);
        Store.Vehicle v = ownVehicle(call, Call.text(call.json(), "vehicleId"));
        if ("on_ride".equals(d.augmentedCurrentStatus))
            throw new ApiError(409, "Finish the ride first.");
        d.currentVehicleId = d.lastVehicleId = v.id;
        return ok("data", store.refresh(v));
    }

    Object documents(Call call) {
        Store.Driver d = me(call);
        boolean inspected = "active".equals(d.augmentedCurrentStatus) || "on_duty".equals(d.augmentedCurrentStatus)
                || "on_ride".equals(d.augmentedCurrentStatus);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ssnStatus", d.ssnUrl == null || !inspected ? "pending" : null);
        data.put("ssnExpiry", null);
        data.put("licenseStatus", d.licenseUrl == null || !inspected ? "pending" : null);
        data.put("licenseExpiry", null);
        List<Map<String, Object>> vehicles = new ArrayList<>();
        for (Store.Vehicle v : store.vehicles.values()) {
            if (!v.driverId.equals(d.id))
                continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", v.id);
            item.put("manufacturer", v.manufacturer);
            item.put("model", v.model);
            item.put("year", v.year);
            item.put("insuranceStatus", v.insuranceUrl == null || !inspected ? "pending" : null);
            item.put("registrationStatus", v.registrationUrl == null || !inspected ? "pending" : null);
            item.put("delegationOrLeaseStatus", !v.isOwner && (v.delegationOrLeaseUrl == null || !inspected)
                    ? "pending" : null);
            vehicles.add(item);
        }
        Map<String, Object> reply = ok("data", data);
        reply.put("vehicles", vehicles);
        return reply;
    }

    Object changePassword(Call call) {
        Store.Driver d = me(call);
        JsonObject body = call.json();
        ApiError.Fields fields = new ApiError.Fields()
                .check(d.password.equals(Call.text(body, "oldPassword")), "password", "The current password is wrong");
        String password = Call.text(body, "password");
        checkPassword(fields, password, Call.text(body, "passwordConfirmation")).throwIfAny();
        d.password = password;
        return ok();
    }

    Object changePhone(Call call) {
        Store.Driver d = me(call);
        Store.Session phoneSession = store.sessions.get(call.header("X-Ego-Phone-Access-Token"));
        if (phoneSession == null || !phoneSession.phoneOnly || !"change-phone".equals(phoneSession.operation))
            throw new ApiError(422, "Verify the new phone first.").field("phone", "Verify the new phone first");
        if (!d.password.equals(Call.text(call.json(), "password")))
            throw new ApiError(422, "The password is wrong.").field("password", "The password is wrong");
        if (store.driverByPhone(phoneSession.phoneKey) != null)
            throw new ApiError(409, "This phone already has an account.").key("phone");
        String[] phone = phoneSession.phoneKey.split("-");
        d.dialCode = phone[0];
        d.phone = phone[1];
        store.sessions.remove(phoneSession.accessToken);
        return ok("data", store.refresh(d));
    }

    Object creditCard(Call call) {
        Store.Driver d = me(call);
        JsonObject body = call.json();
        String number = Call.text(body, "number");
        String digits = number == null ? "" : number.replaceAll("\\s", "");
        new ApiError.Fields()
                .check(digits.matches("\\d{12,19}") && luhn(digits), "number", "The card number is not valid")
                .check(Call.text(body, "cvv") != null && Call.text(body, "cvv").matches("\\d{3,4}"), "cvv", "The CVV has 3 or 4 digits")
                .check(notBlank(Call.text(body, "holderName")), "holderName", "Enter the name on the card")
                .throwIfAny();
        return ok();
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int n = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                n *= 2;
                if (n > 9)
                    n -= 9;
            }
            sum += n;
        }
        return sum % 10 == 0;
    }

    Object payout(Call call) {
        Store.Driver d = me(call);
        JsonObject body = call.json();
        String iban = Call.text(body, "payoutIban");
        new ApiError.Fields()
                .check(notBlank(Call.text(body, "payoutHolderName")), "payoutHolderName", "Enter the account holder")
                .check(iban != null && iban.replace(" ", "").matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}"), "payoutIban",
                        "The IBAN is not valid")
                .check(notBlank(Call.text(body, "payoutBankName")), "payoutBankName", "Enter the bank")
                .throwIfAny();
        d.payoutHolderName = Call.text(body, "payoutHolderName");
        d.payoutAddress = Call.text(body, "payoutAddress");
        d.payoutCity = Call.text(body, "payoutCity");
        d.payoutIban = iban.replace(" ", "");
        d.payoutBankName = Call.text(body, "payoutBankName");
        return ok("data", store.refresh(d));
    }

    // ----------------------------------------------------------------- earnings

    Object transactions(Call call) {
        Store.Driver d = me(call);
        int page = Math.max(1, intQuery(call, "page", 1)), perPage = Math.max(1, intQuery(call, "perPage", 20));
        List<Store.Transaction> newestFirst = new ArrayList<>(d.transactions);
        java.util.Collections.reverse(newestFirst);
        int from = Math.min((page - 1) * perPage, newestFirst.size());
        Map<String, Object> reply = ok("data", newestFirst.subList(from, Math.min(from + perPage, newestFirst.size())));
        reply.put("balance", Store.round2(d.balance));
        return reply;
    }

    static int intQuery(Call call, String name, int otherwise) {
        String value = call.query.get(name);
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " is not a number");
        }
    }

    private static LocalDate date(Call call) {
        try {
            return LocalDate.of(intQuery(call, "year", 0), intQuery(call, "month", 0), intQuery(call, "day", 0));
        } catch (java.time.DateTimeException e) {
            throw new ApiError(400, "day, month and year do not make a date");
        }
    }

    private static List<Store.Transaction> rideTransactions(Store.Driver d, LocalDate from, LocalDate to) {
        List<Store.Transaction> list = new ArrayList<>();
        for (Store.Transaction t : d.transactions)
            if (t.rideId != null && !Store.day(t.at).isBefore(from) && !Store.day(t.at).isAfter(to))
                list.add(t);
        return list;
    }

    private static Map<String, Object> period(LocalDate day, String label, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("day", day.getDayOfMonth());
        item.put("month", day.getMonthValue());
        item.put("year", day.getYear());
        item.put("label", label);
        item.put("value", value);
        return item;
    }

    private Map<String, Object> totals(Store.Driver d, Map<String, Object> item, LocalDate from, LocalDate to) {
        double profit = 0, cash = 0;
        List<Store.Transaction> list = rideTransactions(d, from, to);
        for (Store.Transaction t : list) {
            profit += t.profit;
            cash += t.cash;
        }
        long seconds = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1))
            seconds += store.secondsOnline(d, day);
        item.put("profit", Store.round2(profit));
        item.put("cashCollected", Store.round2(cash));
        item.put("totalTrips", list.size());
        Map<String, String> online = new LinkedHashMap<>();
        online.put("hours", String.valueOf(seconds / 3600));
        online.put("minutes", String.valueOf(seconds % 3600 / 60));
        item.put("timeOnline", online);
        return item;
    }

    private static LocalDate weekStart(LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SATURDAY));
    }

    private static String weekLabel(LocalDate start) {
        return start.getDayOfMonth() + " " + start.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " - "
                + start.plusDays(6).getDayOfMonth() + " " + start.plusDays(6).getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }

    private static List<Map<String, Object>> dayRides(Store.Driver d, LocalDate day) {
        List<Map<String, Object>> rides = new ArrayList<>();
        for (Store.Transaction t : rideTransactions(d, day, day)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", t.rideId);
            item.put("time", t.time);
            item.put("category", t.category);
            item.put("profit", t.profit);
            rides.add(item);
        }
        return rides;
    }

    private List<Map<String, Object>> weekRides(Store.Driver d, LocalDate start) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = start.plusDays(i);
            Map<String, Object> item = totals(d, new LinkedHashMap<>(), day, day);
            item.remove("cashCollected");
            item.remove("timeOnline");
            item.put("time", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + day);
            item.put("day", day.getDayOfMonth());
            item.put("month", day.getMonthValue());
            item.put("year", day.getYear());
            days.add(item);
        }
        return days;
    }

    /** The week (Saturday to Friday) of the date, day by day, the last 8 weeks and the date's rides. */
    Object dailyProfit(Call call) {
        Store.Driver d = me(call);
        LocalDate date = date(call), start = weekStart(date);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = start.plusDays(i);
            days.add(totals(d, period(day, day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                    null), day, day));
            days.get(i).put("value", day.getDayOfMonth());
        }
        List<Map<String, Object>> weeks = new ArrayList<>();
        for (int i = 7; i >= 0; i--) {
            LocalDate week = start.minusWeeks(i);
            weeks.add(period(week, weekLabel(week), week.toString()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("days", days);
        data.put("weeks", weeks);
        data.put("currentWeek", period(start, weekLabel(start), start.toString()));
        data.put("currentDayRides", dayRides(d, date));
        return ok("data", data);
    }

    Object dailyRides(Call call) {
        return ok("data", dayRides(me(call), date(call)));
    }

    /** The weeks of the date's month, the last 6 months and the date's week day by day. */
    Object weeklyProfit(Call call) {
        Store.Driver d = me(call);
        LocalDate date = date(call), month = date.withDayOfMonth(1), current = weekStart(date);
        List<Map<String, Object>> weeks = new ArrayList<>();
        int index = 0;
        for (LocalDate week = weekStart(month); !week.isAfter(month.plusMonths(1).minusDays(1)); week = week.plusWeeks(1)) {
            if (week.equals(current))
                index = weeks.size();
            weeks.add(totals(d, period(week, weekLabel(week), week.toString()), week, week.plusDays(6)));
        }
        List<Map<String, Object>> months = new ArrayList<>();
        for (int i = 5; i >= 0; i--) {
            LocalDate m = month.minusMonths(i);
            months.add(period(m, m.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + m.getYear(),
                    m.toString()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weeks", weeks);
        data.put("months", months);
        data.put("currentWeek", Map.of("index", index));
        data.put("currentMonth", period(month, month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " "
                + month.getYear(), month.toString()));
        data.put("currentWeekRides", weekRides(d, current));
        return ok("data", data);
    }

    Object weeklyRides(Call call) {
        return ok("data", weekRides(me(call), weekStart(date(call))));
    }

    // ----------------------------------------------------------------- promotions and messages

    Object promotions(Call call) {
        Store.Driver d = me(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.array("campaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            long joined = d.campaignsJoined.computeIfAbsent(Call.text(campaign, "id"), k -> System.currentTimeMillis());
            long expiry = joined + campaign.get("days").getAsLong() * 24 * 3600 * 1000;
            int done = 0;
            for (Store.Transaction t : d.transactions)
                if (t.rideId != null && t.at >= joined && t.at <= expiry)
                    done++;
            int target = campaign.get("target").getAsInt();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", Call.text(campaign, "title"));
            info.put("description", Call.text(campaign, "description"));
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("percentage", Math.min(100.0, 100.0 * done / target));
            progress.put("topDisplay", Math.min(done, target) + " / " + target + " rides");
            progress.put("leftDisplay", "0");
            progress.put("rightDisplay", String.valueOf(target));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Call.text(campaign, "id"));
            item.put("expiry", expiry);
            item.put("campaign", info);
            item.put("progress", progress);
            list.add(item);
        }
        return ok("data", list);
    }

    Object messages(Call call) {
        Store.Driver d = me(call);
        int page = Math.max(1, intQuery(call, "page", 1)), limit = Math.max(1, intQuery(call, "limit", 20));
        int from = Math.min((page - 1) * limit, d.messages.size());
        return ok("data", d.messages.subList(from, Math.min(from + limit, d.messages.size())));
    }
}
