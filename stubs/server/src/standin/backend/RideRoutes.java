package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rides: the rider's request (POST /stub/rides) offered to the nearest on-duty driver through his
 * push channel, then each phase only from the one before, in RidePhase order: accepted, (nearby),
 * arrived, on_ride, clearance, finished; or canceled from accepted, nearby or arrived.
 */
final class RideRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private final Store store;

    RideRoutes(Store store) {
        this.store = store;
    }

    // ----------------------------------------------------------------- the rider's side

    /**
     * {pickup: [lat, lng], dropoff: [lat, lng], clientFirstName?, clientPhone?, pickupAddress?,
     * dropoffAddress?, isLuggage?, isQuiet?}: offers the ride to the nearest on-duty driver who is not on a ride.
     */
    Object requestRide(Call call) {
        JsonObject body = call.json();
        double[] pickup = latLng(body, "pickup"), dropoff = latLng(body, "dropoff");
        Store.Driver chosen = null;
        for (Store.Driver d : store.drivers.values())
            if (d.isOnDuty && "on_duty".equals(d.augmentedCurrentStatus) && d.location != null
                    && (chosen == null || Store.km(d.location, pickup) < Store.km(chosen.location, pickup)))
                chosen = d;
        if (chosen == null)
            throw new ApiError(409, "No driver is on duty.");
        JsonObject fare = store.fareRules();
        Store.Ride ride = new Store.Ride();
        ride.id = store.newId();
        ride.status = "initiated";
        ride.driverId = chosen.id;
        ride.category = Call.text(fare, "category");
        ride.currency = chosen.currency;
        ride.paymentMethod = "cash";
        ride.clientFirstName = Call.text(body, "clientFirstName") == null ? "Rider" : Call.text(body, "clientFirstName");
        ride.pickup = pickup;
        ride.dropoff = dropoff;
        ride.clientPhone = Call.text(body, "clientPhone");
        ride.pickupAddress = Call.text(body, "pickupAddress");
        ride.dropoffAddress = Call.text(body, "dropoffAddress");
        ride.isLuggage = Call.flag(body, "isLuggage");
        ride.isQuiet = Call.flag(body, "isQuiet");
        ride.clientRating = riderRating(ride);
        ride.requestedAt = System.currentTimeMillis();
        ride.offerExpiry = ride.requestedAt + fare.get("offerSeconds").getAsLong() * 1000;
        store.rides.put(ride.id, ride);

        double toPickupKm = Store.km(chosen.location, pickup);
        JsonObject data = new JsonObject();
        data.addProperty("rideId", ride.id);
        data.addProperty("category", ride.category);
        data.addProperty("distance", Store.round2(toPickupKm));
        data.addProperty("eta", Math.ceil(toPickupKm / fare.get("averageSpeedKmh").getAsDouble() * 60));
        data.addProperty("expiry", ride.offerExpiry);
        data.addProperty("clientFirstName", ride.clientFirstName);
        data.addProperty("clientRating", ride.clientRating);
        data.addProperty("address", ride.pickupAddress);
        data.add("pickupLocation", store.gson.toJsonTree(pickup));
        data.add("dropoffLocation", store.gson.toJsonTree(dropoff));
        store.publish("drivers-" + chosen.id, "ride_initiated", data);

        return AccountRoutes.ok("data", rideData(ride));
    }

    /**
     * The average of the ratings drivers gave the rider of the ride (PUT rides/{rideId}/rate), 5.0
     * before any. A rider is known by his phone, else by his first name.
     */
    private double riderRating(Store.Ride ride) {
        double sum = 0;
        int count = 0;
        for (Store.Ride other : store.rides.values())
            if (other.ratingOfClient != null && rider(other).equals(rider(ride))) {
                sum += other.ratingOfClient;
                count++;
            }
        return count == 0 ? 5.0 : Store.round2(sum / count);
    }

    private static String rider(Store.Ride ride) {
        return ride.clientPhone != null ? ride.clientPhone : ride.clientFirstName;
    }

    /**
     * The rider cancels before the ride starts: the ride ends, the driver is told on his channel
     * (ride_canceled, with his share of the rider's fee when the seed's cancellation rule applies)
     * and is back on duty for the next offer.
     */
    Object riderCancel(Call call) {
        Store.Ride ride = ride(call.param("rideId"));
        String phase = ride.status;
        if (!List.of("initiated", "accepted", "nearby", "arrived").contains(phase))
            throw new ApiError(409, "The ride is " + phase + "; it can not be canceled.");
        ride.status = "canceled";
        ride.canceledAt = System.currentTimeMillis();
        Store.Driver d = driverOf(ride);
        if (!"initiated".equals(phase))
            d.augmentedCurrentStatus = d.isOnDuty ? "on_duty" : "active";
        JsonObject data = new JsonObject();
        data.addProperty("rideId", ride.id);
        data.addProperty("title", "Ride canceled");
        data.addProperty("message", ride.clientFirstName + " canceled the ride.");
        Double share = clientFee(ride, phase);
        data.addProperty("cancellationFeeApplied", share != null);
        data.addProperty("cancellationFeeAppliedTo", share == null ? null : "client");
        data.addProperty("driverCommission", share == null ? null : String.valueOf(share));
        store.publish("drivers-" + d.id, "ride_canceled", data);
        return AccountRoutes.ok("data", rideData(ride));
    }

    /** {text}: the rider writes in the ride's chat; the driver is told on his channel. */
    Object riderChat(Call call) {
        Store.Ride ride = ride(call.param("rideId"));
        addChat(ride, "client", Call.text(call.json(), "text"), "drivers-" + ride.driverId);
        return AccountRoutes.ok();
    }

    /** The ride's conversation as the rider sees it, oldest first. */
    Object riderConversation(Call call) {
        return AccountRoutes.ok("data", ride(call.param("rideId")).chat);
    }

    /** The rider has read the driver's messages; the driver is told (chat_read) on his channel. */
    Object riderReadChat(Call call) {
        Store.Ride ride = ride(call.param("rideId"));
        readChat(ride, "client");
        JsonObject data = new JsonObject();
        data.addProperty("rideId", ride.id);
        store.publish("drivers-" + ride.driverId, "chat_read", data);
        return AccountRoutes.ok();
    }

    /** Stores the message of that role and tells the other side (chat_message) on its channel. */
    private void addChat(Store.Ride ride, String role, String text, String channel) {
        if (text == null || text.isBlank())
            throw new ApiError(422, "The message is empty.");
        Store.ChatMessage message = new Store.ChatMessage();
        message.role = role;
        message.message = text;
        ride.chat.add(message);
        JsonObject data = new JsonObject();
        data.addProperty("rideId", ride.id);
        data.addProperty("message", text);
        store.publish(channel, "chat_message", data);
    }

    private static void readChat(Store.Ride ride, String role) {
        for (Store.ChatMessage message : ride.chat)
            if (!message.role.equals(role))
                message.read = true;
    }

    /**
     * The messages of a channel after number `since`, waiting up to `wait` seconds (default 25)
     * for one to come: {code, data: [message...], next}.
     */
    Object poll(Call call) throws InterruptedException {
        int since = Math.max(0, AccountRoutes.intQuery(call, "since", 0));
        long deadline = System.currentTimeMillis() + 1000L * Math.max(0, AccountRoutes.intQuery(call, "wait", 25));
        Store.Channel channel = store.channel(call.param("channel"));
        synchronized (channel) {
            while (channel.messages.size() <= since && System.currentTimeMillis() < deadline)
                channel.wait(Math.max(1, deadline - System.currentTimeMillis()));
            Map<String, Object> reply = AccountRoutes.ok("data",
                    new ArrayList<>(channel.messages.subList(Math.min(since, channel.messages.size()), channel.messages.size())));
            reply.put("next", channel.messages.size());
            return reply;
        }
    }

    private static double[] latLng(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() != 2)
            throw new ApiError(422, key + " must be [lat, lng]");
        JsonArray a = e.getAsJsonArray();
        return new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()};
    }

    // ----------------------------------------------------------------- the driver's side

    private Store.Ride ride(String rideId) {
        Store.Ride ride = store.rides.get(rideId);
        if (ride == null)
            throw new ApiError(404, "No such ride.");
        return ride;
    }

    private Store.Ride myRide(Call call) {
        Store.Ride ride = ride(call.param("rideId"));
        if (!ride.driverId.equals(call.session.userId))
            throw new ApiError(403, "This ride is not yours.");
        return ride;
    }

    private Store.Driver driverOf(Store.Ride ride) {
        return store.drivers.get(ride.driverId);
    }

    /** Moves the ride to `to` when it is in one of `from`; records the location sent. */
    private Store.Ride move(Call call, String to, String... from) {
        Store.Ride ride = myRide(call);
        if (!List.of(from).contains(ride.status))
            throw new ApiError(409, "The ride is " + ride.status + "; it can not become " + to + ".");
        double[] location = Call.location(call.json());
        Store.Driver d = driverOf(ride);
        if (location != null) {
            d.location = location;
            d.lastLocation = Store.point(location);
            if ("on_ride".equals(ride.status) || "on_ride".equals(to))
                ride.track.add(location);
        }
        ride.status = to;
        return ride;
    }

    Object accept(Call call) {
        Store.Ride ride = myRide(call);
        if ("initiated".equals(ride.status) && ride.offerExpiry < System.currentTimeMillis()) {
            ride.status = "expired";
            throw new ApiError(404, "The offer has expired.");
        }
        if (!"initiated".equals(ride.status))
            throw new ApiError(404, "The ride is no longer offered.");
        move(call, "accepted", "initiated");
        Store.Driver d = driverOf(ride);
        d.acceptedTrips++;
        d.augmentedCurrentStatus = "on_ride";
        d.lastRideId = ride.id;
        return rideReply(ride);
    }

    Object nearby(Call call) {
        return rideReply(move(call, "nearby", "accepted"));
    }

    Object arrived(Call call) {
        Store.Ride ride = move(call, "arrived", "accepted", "nearby");
        ride.arrivedAt = System.currentTimeMillis();
        return rideReply(ride);
    }

    Object start(Call call) {
        Store.Ride ride = move(call, "on_ride", "arrived");
        ride.startedAt = System.currentTimeMillis();
        return rideReply(ride);
    }

    /** Ends the ride: distance from the locations sent on the way, duration, and the fare from them. */
    Object end(Call call) {
        Store.Ride ride = move(call, "clearance", "on_ride");
        ride.endedAt = System.currentTimeMillis();
        double km = 0;
        for (int i = 1; i < ride.track.size(); i++)
            km += Store.km(ride.track.get(i - 1), ride.track.get(i));
        JsonObject fare = store.fareRules();
        ride.distanceKm = Store.round2(km);
        ride.durationMinutes = Store.round2((ride.endedAt - ride.startedAt) / 60000.0);
        ride.fare = Store.round2(Math.max(fare.get("minimum").getAsDouble(), fare.get("base").getAsDouble()
                + fare.get("perKm").getAsDouble() * ride.distanceKm
                + fare.get("perMinute").getAsDouble() * ride.durationMinutes));
        ride.totalFare = Math.ceil(ride.fare);
        ride.commission = Store.round2(ride.totalFare * fare.get("commissionPercent").getAsDouble() / 100);
        return rideReply(ride);
    }

    Object fare(Call call) {
        Store.Ride ride = myRide(call);
        if (!"clearance".equals(ride.status) && !"finished".equals(ride.status))
            throw new ApiError(409, "The fare is known once the ride has ended.");
        return AccountRoutes.ok("data", fareData(ride));
    }

    /**
     * {cashCollected, cashLessThanFareStrategy, location}: with "warn", cash below the fare is
     * refused. The driver keeps the cash; his balance takes the fare not paid in cash, less the
     * commission; the client's wallet takes the difference.
     */
    Object finish(Call call) {
        Store.Ride ride = myRide(call);
        JsonObject body = call.json();
        Double cash = Call.number(body, "cashCollected");
        if (!"clearance".equals(ride.status))
            throw new ApiError(409, "The ride is " + ride.status + "; it can not be finished.");
        if (cash == null || cash < 0)
            throw new ApiError(422, "cashCollected is missing.");
        if ("warn".equals(Call.text(body, "cashLessThanFareStrategy")) && cash < ride.totalFare)
            throw new ApiError(422, "The cash collected (" + cash + ") is less than the fare (" + ride.totalFare
                    + "). Send again to accept it.");
        move(call, "finished", "clearance");
        ride.finishedAt = System.currentTimeMillis();
        ride.cashCollected = cash;
        Store.Driver d = driverOf(ride);
        Store.Transaction t = new Store.Transaction();
        t.id = store.newId();
        t.at = ride.finishedAt;
        t.time = LocalDateTime.ofInstant(Instant.ofEpochMilli(t.at), Store.ZONE).format(TIME);
        t.category = ride.category;
        t.paymentMethod = ride.paymentMethod;
        t.profit = Store.round2(ride.totalFare - ride.commission);
        t.settlement = Store.round2(ride.totalFare - cash - ride.commission);
        t.cash = cash;
        t.rideId = ride.id;
        d.transactions.add(t);
        d.balance = Store.round2(d.balance + t.settlement);
        d.totalTrips++;
        d.lastRideMessage = "not_rated";
        d.augmentedCurrentStatus = d.isOnDuty ? "on_duty" : "active";
        store.inbox(d, "Ride finished", "Fare " + ride.totalFare + " " + ride.currency + ", cash " + cash
                + ", balance " + d.balance + ".");
        return AccountRoutes.ok("data", rideData(ride));
    }

    Object rate(Call call) {
        Store.Ride ride = myRide(call);
        Double rating = Call.number(call.json(), "rating");
        if (!"finished".equals(ride.status))
            throw new ApiError(409, "Only a finished ride can be rated.");
        if (rating == null || rating < 1 || rating > 5)
            throw new ApiError(422, "The rating is from 1 to 5.").field("rating", "From 1 to 5");
        if (ride.ratingOfClient != null)
            throw new ApiError(409, "The ride is rated already.");
        ride.ratingOfClient = (int) Math.round(rating);
        Store.Driver d = driverOf(ride);
        d.tripsRated++;
        d.lastRideMessage = null;
        return AccountRoutes.ok();
    }

    /**
     * {reason, location}: the reason is a cancellation option's code; its feeAppliesTo says who
     * pays the fee: the client (only after the driver waited long enough at the pickup point) or the
     * driver.
     */
    Object cancel(Call call) {
        Store.Ride ride = myRide(call);
        JsonObject body = call.json();
        JsonObject reason = store.findByValue(store.array("cancellationReasons"), "code", Call.text(body, "reason"));
        if (reason == null)
            throw new ApiError(422, "Choose a reason.").field("reason", "Choose a reason");
        String phase = ride.status;
        move(call, "canceled", "accepted", "nearby", "arrived");
        ride.canceledAt = System.currentTimeMillis();
        Store.Driver d = driverOf(ride);
        d.canceledTrips++;
        d.augmentedCurrentStatus = d.isOnDuty ? "on_duty" : "active";
        double fee = store.seed.getAsJsonObject("cancellation").get("fee").getAsDouble();
        String appliesTo = Call.text(reason, "feeAppliesTo");
        Double share = "client".equals(appliesTo) ? clientFee(ride, phase) : null;
        Map<String, Object> data = new LinkedHashMap<>();
        String alert = null;
        if (share != null) {
            data.put("cancellationFeeApplied", true);
            data.put("cancellationFeeAppliedTo", "client");
            data.put("driverCommission", String.valueOf(share));
        } else if ("driver".equals(appliesTo)) {
            d.balance = Store.round2(d.balance - fee);
            data.put("cancellationFeeApplied", true);
            data.put("cancellationFeeAppliedTo", "driver");
            data.put("driverCommission", String.valueOf(-fee));
            alert = "A cancellation fee of " + fee + " " + d.currency + " was taken from your balance.";
            addTransaction(d, ride, -fee);
        } else {
            data.put("cancellationFeeApplied", false);
            data.put("cancellationFeeAppliedTo", null);
            data.put("driverCommission", null);
        }
        Map<String, Object> reply = AccountRoutes.ok("data", data);
        reply.put("deductionAlert", alert);
        return reply;
    }

    /**
     * The rider pays the seed's cancellation fee once the driver has waited long enough at the
     * pickup point; the driver's share (the fee less the commission) goes onto his balance. Returns
     * the share, or null when no fee applies.
     */
    private Double clientFee(Store.Ride ride, String phase) {
        JsonObject rules = store.seed.getAsJsonObject("cancellation");
        if (!"arrived".equals(phase)
                || ride.canceledAt - ride.arrivedAt < rules.get("waitSecondsBeforeClientFee").getAsLong() * 1000)
            return null;
        double share = Store.round2(rules.get("fee").getAsDouble()
                * (100 - store.fareRules().get("commissionPercent").getAsDouble()) / 100);
        Store.Driver d = driverOf(ride);
        d.balance = Store.round2(d.balance + share);
        addTransaction(d, ride, share);
        return share;
    }

    private void addTransaction(Store.Driver d, Store.Ride ride, double settlement) {
        Store.Transaction t = new Store.Transaction();
        t.id = store.newId();
        t.at = System.currentTimeMillis();
        t.time = LocalDateTime.ofInstant(Instant.ofEpochMilli(t.at), Store.ZONE).format(TIME);
        t.category = "cancellation";
        t.paymentMethod = ride.paymentMethod;
        t.settlement = settlement;
        d.transactions.add(t);
    }

    Object rideLocation(Call call) {
        Store.Ride ride = myRide(call);
        double[] location = Call.location(call.json());
        if (location == null)
            throw new ApiError(422, "location is missing.");
        Store.Driver d = driverOf(ride);
        d.location = location;
        d.lastLocation = Store.point(location);
        if ("on_ride".equals(ride.status))
            ride.track.add(location);
        Map<String, Object> partial = new LinkedHashMap<>();
        partial.put("isCanceled", "canceled".equals(ride.status));
        partial.put("status", "canceled".equals(ride.status) ? null : ride.status);
        return AccountRoutes.ok("partialData", partial);
    }

    Object callLog(Call call) {
        Store.Ride ride = myRide(call);
        ride.calls.add(System.currentTimeMillis());
        return AccountRoutes.ok("data", Map.of("calls", ride.calls.size()));
    }

    /** The messages the other side wrote in the ride's chat that the role has not read. */
    Object unreadChat(Call call) {
        String role = call.query.get("role");
        int unread = 0;
        for (Store.ChatMessage message : myRide(call).chat)
            if (!message.role.equals(role) && !message.read)
                unread++;
        return AccountRoutes.ok("count", unread);
    }

    /** The role has read every message the other side wrote in the ride's chat. */
    Object readChat(Call call) {
        readChat(myRide(call), call.query.get("role"));
        return AccountRoutes.ok();
    }

    /** The ride's conversation, both sides, oldest first. */
    Object conversation(Call call) {
        return AccountRoutes.ok("data", myRide(call).chat);
    }

    /** {message}: the driver writes in the ride's chat; the rider is told on his channel; answers the conversation. */
    Object writeChat(Call call) {
        Store.Ride ride = myRide(call);
        addChat(ride, call.session.role, Call.text(call.json(), "message"), "clients-" + ride.id + "-client");
        return AccountRoutes.ok("data", ride.chat);
    }

    Object ride(Call call) {
        return rideReply(myRide(call));
    }

    Object details(Call call) {
        Store.Ride ride = myRide(call);
        if (!"finished".equals(ride.status))
            throw new ApiError(409, "Details are kept for finished rides.");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ride.id);
        data.put("time", LocalDateTime.ofInstant(Instant.ofEpochMilli(ride.finishedAt), Store.ZONE).format(TIME));
        data.put("distance", ride.distanceKm);
        data.put("startAddress", ride.pickupAddress);
        data.put("endAddress", ride.dropoffAddress);
        data.put("category", ride.category);
        data.put("fare", ride.totalFare);
        long minutes = Math.round(ride.durationMinutes);
        data.put("duration", Map.of("hours", String.valueOf(minutes / 60), "minutes", String.valueOf(minutes % 60)));
        data.put("profit", Store.round2(ride.totalFare - ride.commission));
        data.put("settlement", Store.round2(ride.totalFare - ride.cashCollected - ride.commission));
        data.put("mapPhotoUrl", null);
        Map<String, Object> reply = AccountRoutes.ok("data", data);
        reply.put("fare", fareData(ride));
        return reply;
    }

    /** Where rides were asked for within 10 km of the point in the last hour: [{lat, lng}]. */
    Object heatMap(Call call) {
        if (!call.param("driverId").equals(call.session.userId))
            throw new ApiError(403, "That is another driver's account.");
        double[] here;
        try {
            here = new double[]{Double.parseDouble(call.query.get("lat")), Double.parseDouble(call.query.get("lng"))};
        } catch (RuntimeException e) {
            throw new ApiError(400, "lat and lng are needed.");
        }
        List<Map<String, Object>> points = new ArrayList<>();
        long since = System.currentTimeMillis() - 3600 * 1000;
        for (Store.Ride ride : store.rides.values()) {
            if (ride.requestedAt < since || Store.km(here, ride.pickup) > 10)
                continue;
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("lat", ride.pickup[0]);
            point.put("lng", ride.pickup[1]);
            points.add(point);
        }
        return AccountRoutes.ok("data", points);
    }

    // ----------------------------------------------------------------- reply shapes

    private Map<String, Object> rideReply(Store.Ride ride) {
        Map<String, Object> reply = AccountRoutes.ok("data", rideData(ride));
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("id", ride.id + "-client");
        client.put("firstName", ride.clientFirstName);
        client.put("phone", ride.clientPhone);
        client.put("ratingsAvg", ride.clientRating);
        client.put("wallet", Store.round2(ride.cashCollected - ("finished".equals(ride.status) ? ride.totalFare : 0)));
        reply.put("client", client);
        reply.put("driver", store.refresh(driverOf(ride)));
        return reply;
    }

    private Map<String, Object> rideData(Store.Ride ride) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ride.id);
        data.put("clientId", ride.id + "-client");
        data.put("status", ride.status);
        data.put("pickupLocation", Store.point(ride.pickup));
        data.put("dropoffLocation", Store.point(ride.dropoff));
        data.put("englishPickupAddress", ride.pickupAddress);
        data.put("englishDropoffAddress", ride.dropoffAddress);
        data.put("isLuggage", ride.isLuggage);
        data.put("isQuiet", ride.isQuiet);
        data.put("paymentMethod", ride.paymentMethod);
        data.put("category", ride.category);
        data.put("currency", ride.currency);
        data.put("distance", ride.distanceKm);
        data.put("duration", ride.durationMinutes);
        data.put("fare", ride.fare);
        data.put("totalFare", ride.totalFare);
        data.put("totalFareWithoutRounding", ride.fare);
        data.put("driverCommission", String.valueOf(ride.commission));
        double estimateKm = Store.km(ride.pickup, ride.dropoff);
        JsonObject fare = store.fareRules();
        data.put("acceptedEstimatedDistance", Store.round2(estimateKm));
        data.put("acceptedEstimatedDuration", Store.round2(estimateKm / fare.get("averageSpeedKmh").getAsDouble() * 60));
        data.put("estimatedFarePureSubtotal", Store.round2(fare.get("base").getAsDouble()
                + fare.get("perKm").getAsDouble() * estimateKm));
        data.put("initiatedClientFirstName", ride.clientFirstName);
        return data;
    }

    private Map<String, Object> fareData(Store.Ride ride) {
        JsonObject fare = store.fareRules();
        List<Map<String, String>> table = new ArrayList<>();
        table.add(item("Base fare", fare.get("base").getAsDouble()));
        table.add(item("Distance (" + ride.distanceKm + " km)", Store.round2(fare.get("perKm").getAsDouble() * ride.distanceKm)));
        table.add(item("Time (" + ride.durationMinutes + " min)", Store.round2(fare.get("perMinute").getAsDouble() * ride.durationMinutes)));
        table.add(item("Rounding", Store.round2(ride.totalFare - ride.fare)));
        table.add(item("Total", ride.totalFare));
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("first", item("Total", ride.totalFare));
        summary.put("second", item("Distance (km)", ride.distanceKm));
        summary.put("third", item("Duration (min)", ride.durationMinutes));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("summary", summary);
        data.put("table", table);
        data.put("currency", ride.currency);
        return data;
    }

    private static Map<String, String> item(String label, double value) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("label", label);
        item.put("value", String.valueOf(value));
        return item;
    }
}
