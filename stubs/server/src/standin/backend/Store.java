package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's whole state, in memory: the seed (country, cities, nationalities, rules, options,
 * fares) read from seed.json, and the accounts, sessions, codes, vehicles, rides, money moves,
 * messages and push channels the requests create. Callers hold the Store's lock while they read or
 * change it.
 */
final class Store {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String[] DRIVER_PHOTOS = {"driver", "ssn", "license"};
    static final String[] VEHICLE_PHOTOS = {"car", "registration", "insurance", "delegationOrLease"};

    final Gson gson = new Gson();
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();

    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Otp> otps = new LinkedHashMap<>();
    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, Ride> rides = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ----------------------------------------------------------------- kinds of state

    static final class Session {
        String accessToken;
        String role;
        String userId;
        long expiry;
        String device;
        String deviceId;
        String intlPhone;
        transient boolean phoneOnly;   // a phone session: the phone is verified, no account opened
        transient String operation;    // of a phone session: register, reset-password, change-phone
        transient String phoneKey;
    }

    static final class Otp {
        String code;
        long expiry;
    }

    /** A driver, in the JSON shape the app's DriverData reads (derived fields filled by refresh). */
    static final class Driver {
        String id, firstName, lastName, email, phone, photoUrl, country, city, currency, language, deviceToken;
        String augmentedCurrentStatus;
        boolean isOnDuty, receiveAllTrips;
        String lastRideId, lastRideMessage, lastVehicleId, currentVehicleId, currentVehiclePhotoUrl;
        Map<String, Object> lastLocation;
        double balance, thisDayProfit, thisDayCashCollected, thisDayTotalTrips;
        String payoutIban, payoutBankName, payoutCity, payoutHolderName, payoutAddress;
        String referralCode, referralCodeShareText;
        double ratingsAvg, ratingsWith1Stars, ratingsWith2Stars, ratingsWith3Stars, ratingsWith4Stars, ratingsWith5Stars;
        double totalTrips, acceptedTrips, canceledTrips, tripsRated;
        boolean driverPhotoExists, ssnPhotoExists, licensePhotoExists;
        String driverUrl, ssnUrl, licenseUrl;
        List<Document> documents;
        transient String dialCode, password;
        transient double[] location;
        transient long onDutySince;
        transient final Map<LocalDate, Long> secondsOnline = new LinkedHashMap<>();
        transient final List<Transaction> transactions = new ArrayList<>();
        transient final List<Map<String, String>> messages = new ArrayList<>();
        transient final Map<String, Long> campaignsJoined = new LinkedHashMap<>();
    }

    /** A vehicle, in the JSON shape of the app's VehicleData. */
    static final class Vehicle {
        String id, manufacturer, model;
        int year;
        String plateLetters, plateNumber, categoryDisplay, photoUrl;
        boolean isOwner;
        List<Document> documents;
        boolean carPhotoExists, insurancePhotoExists, registrationPhotoExists, delegationOrLeasePhotoExists;
        String carUrl, registrationUrl, insuranceUrl, delegationOrLeaseUrl;
        transient String driverId;
    }

    static final class Document {
        String value, label, url;
        boolean exists, nonOwnerOnly;
    }

    static final class Ride {
        String id, status, driverId, category, currency, paymentMethod, clientFirstName, clientPhone;
        double[] pickup, dropoff;
        String pickupAddress, dropoffAddress;
        boolean isLuggage, isQuiet;
        long requestedAt, offerExpiry, arrivedAt, startedAt, endedAt, finishedAt, canceledAt;
        double clientRating;                                // RideRoutes.riderRating when asked for
        double distanceKm, durationMinutes, fare, totalFare, commission, cashCollected;
        final List<double[]> track = new ArrayList<>();
        final List<Long> calls = new ArrayList<>();
        final List<ChatMessage> chat = new ArrayList<>();
        Integer ratingOfClient;
    }

    /** A message of a ride's chat, in the JSON shape of the app's ChatMessage. */
    static final class ChatMessage {
        String role, message;      // role: driver or client
        boolean read;              // by the other side
    }

    static final class Transaction {
        String id, time, category, paymentMethod;
        double profit, settlement;
        transient long at;
        transient double cash;
        transient String rideId;
    }

    static final class StoredFile {
        String field, contentType;
        byte[] bytes;
    }

    /**
     * The messages published on one push channel, numbered from 1, each with its PubNub timetoken
     * (10^-7 s since the epoch, rising) and publisher (the uuid of a PubNub client, or "backend").
     */
    static final class Channel {
        final List<JsonObject> messages = new ArrayList<>();
        final List<Long> timetokens = new ArrayList<>();
        final List<String> publishers = new ArrayList<>();
    }

    // ----------------------------------------------------------------- helpers

    String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes)
            token.append(String.format("%02x", b));
        return token.toString();
    }

    /** The phone as one key: dial code and national number, digits only, without leading zeros. */
    static String phoneKey(String dialCode, String phone) {
        String d = dialCode == null ? "" : dialCode.replaceAll("\\D", "");
        String p = phone == null ? "" : phone.replaceAll("\\D", "").replaceFirst("^0+", "");
        return d + "-" + p;
    }

    Driver driverByPhone(String key) {
        for (Driver driver : drivers.values())
            if (phoneKey(driver.dialCode, driver.phone).equals(key))
                return driver;
        return null;
    }

    Session openSession(Driver driver, String device, String deviceId) {
        Session session = new Session();
        session.accessToken = newToken();
        session.role = "driver";
        session.userId = driver.id;
        session.expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        session.device = device;
        session.deviceId = deviceId;
        session.intlPhone = "+" + driver.dialCode + driver.phone;
        sessions.put(session.accessToken, session);
        return session;
    }

    /** Publishes a push message on a channel and wakes its long-polls. */
    void publish(String channelName, String event, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        message.add("data", data);
        publish(channelName, message, "backend");
    }

    /** Adds a message to a channel and wakes its long-polls; returns its timetoken. */
    long publish(String channelName, JsonObject message, String publisher) {
        Channel channel = channel(channelName);
        synchronized (channel) {
            long timetoken = nextTimetoken();
            channel.messages.add(message);
            channel.timetokens.add(timetoken);
            channel.publishers.add(publisher);
            channel.notifyAll();
            return timetoken;
        }
    }

    /** The channel of that name (made empty on first use). */
    Channel channel(String channelName) {
        synchronized (this) {
            return channels.computeIfAbsent(channelName, n -> new Channel());
        }
    }

    private final AtomicLong lastTimetoken = new AtomicLong();

    /** A new PubNub timetoken: now in 10^-7 s, above every one given before. */
    long nextTimetoken() {
        long now = System.currentTimeMillis() * 10_000L;
        return lastTimetoken.updateAndGet(last -> Math.max(now, last + 1));
    }

    void inbox(Driver driver, String title, String body) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("title", title);
        message.put("body", body);
        driver.messages.add(0, message);
    }

    static double round2(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** Great-circle distance in km between two [lat, lng] points. */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static Map<String, Object> point(double[] latLng) {
        if (latLng == null)
            return null;
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("coordinates", latLng);
        return point;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    JsonObject fareRules() {
        return seed.getAsJsonObject("fare");
    }

    JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The item whose key has the value, in any case (the sign-up sends the nationality lowercased). */
    JsonObject findByValue(JsonArray items, String key, String value) {
        if (value == null)
            return null;
        for (JsonElement item : items)
            if (value.equalsIgnoreCase(Call.text(item.getAsJsonObject(), key)))
                return item.getAsJsonObject();
        return null;
    }

    // ----------------------------------------------------------------- derived driver state

    /**
     * Recomputes what follows from the rest: documents and their flags, status, today's totals,
     * ratings, current vehicle photo.
     */
    Driver refresh(Driver d) {
        d.documents = new ArrayList<>();
        d.driverPhotoExists = addDocument(d.documents, "driver", "Profile photo", d.driverUrl, false);
        d.ssnPhotoExists = addDocument(d.documents, "ssn", "National ID", d.ssnUrl, false);
        d.licensePhotoExists = addDocument(d.documents, "license", "Driving licence", d.licenseUrl, false);
        d.photoUrl = d.driverUrl;
        Vehicle vehicle = vehicles.get(d.currentVehicleId);
        if (vehicle != null)
            refresh(vehicle);
        d.currentVehiclePhotoUrl = vehicle == null ? null : vehicle.carUrl;

        LocalDate today = LocalDate.now(ZONE);
        d.thisDayProfit = 0;
        d.thisDayCashCollected = 0;
        d.thisDayTotalTrips = 0;
        for (Transaction t : d.transactions)
            if (t.rideId != null && day(t.at).equals(today)) {
                d.thisDayProfit = round2(d.thisDayProfit + t.profit);
                d.thisDayCashCollected = round2(d.thisDayCashCollected + t.cash);
                d.thisDayTotalTrips++;
            }
        return d;
    }

    Vehicle refresh(Vehicle v) {
        v.documents = new ArrayList<>();
        v.carPhotoExists = addDocument(v.documents, "car", "Car photo", v.carUrl, false);
        v.registrationPhotoExists = addDocument(v.documents, "registration", "Registration", v.registrationUrl, false);
        v.insurancePhotoExists = addDocument(v.documents, "insurance", "Insurance", v.insuranceUrl, false);
        v.delegationOrLeasePhotoExists = addDocument(v.documents, "delegationOrLease", "Delegation or lease",
                v.delegationOrLeaseUrl, true);
        v.photoUrl = v.carUrl;
        return v;
    }

    private static boolean addDocument(List<Document> documents, String value, String label, String url,
                                       boolean nonOwnerOnly) {
        Document document = new Document();
        document.value = value;
        document.label = label;
        document.url = url;
        document.exists = url != null;
        document.nonOwnerOnly = nonOwnerOnly;
        documents.add(document);
        return document.exists;
    }

    /** An inactive (new) driver whose every document is in goes to inspection. */
    void afterDocumentChange(Driver d) {
        if ("inactive".equals(d.augmentedCurrentStatus) && documentsComplete(d, vehicles.get(d.currentVehicleId))) {
            d.augmentedCurrentStatus = "registration_inspection";
            inbox(d, "Documents received", "Every document is in; your account is being inspected.");
        }
    }

    /** Every driver document, and every document of the vehicle (the delegation only for a non-owner). */
    static boolean documentsComplete(Driver d, Vehicle v) {
        if (d.driverUrl == null || d.ssnUrl == null || d.licenseUrl == null || v == null)
            return false;
        return v.carUrl != null && v.registrationUrl != null && v.insuranceUrl != null
                && (v.isOwner || v.delegationOrLeaseUrl != null);
    }

    /** Adds the time on duty since going on duty to the days it covered. */
    void closeOnline(Driver d, long now) {
        if (d.onDutySince == 0)
            return;
        long from = d.onDutySince;
        while (from < now) {
            LocalDate day = day(from);
            long dayEnd = day.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
            long to = Math.min(now, dayEnd);
            d.secondsOnline.merge(day, (to - from) / 1000, Long::sum);
            from = to;
        }
        d.onDutySince = 0;
    }

    long secondsOnline(Driver d, LocalDate day) {
        long seconds = d.secondsOnline.getOrDefault(day, 0L);
        if (d.onDutySince != 0) {
            long now = System.currentTimeMillis();
            long dayStart = day.atStartOfDay(ZONE).toInstant().toEpochMilli();
            long dayEnd = day.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
            long from = Math.max(d.onDutySince, dayStart), to = Math.min(now, dayEnd);
            if (to > from)
                seconds += (to - from) / 1000;
        }
        return seconds;
    }
}
