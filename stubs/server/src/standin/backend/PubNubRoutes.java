package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PubNub HTTP protocol that the app's PubNub client (pubnub-gson) speaks, served over the same
 * per-channel queues as /stub/channels: a message the stand-in publishes (a ride offer on
 * "drivers-<userId>") reaches a subscribed client, and a client's publish (the ride tracking on
 * "rides-<rideId>") lands in the queue of its channel. The client's origin setting points here
 * (plain HTTP, host:port). Keys and auth keys are taken as given.
 * <ul>
 * <li>GET v2/subscribe/{subKey}/{channels}/0?tt=&tr=: tt=0 (the handshake) answers the current
 * timetoken at once; else the messages of the channel published after tt,
 * waiting up to HOLD_SECONDS for one: {"t": {"t": timetoken, "r": region}, "m": [{"c": channel,
 * "d": message, "p": {"t": its timetoken, "r": region}, "i": publisher, "k": subKey, ...}]}</li>
 * <li>GET v2/presence/sub-key/{subKey}/channel/{channels}/leave</li>
 * <li>GET publish/{pubKey}/{subKey}/0/{channel}/0/{message}: [1, "Sent", timetoken]</li>
 * </ul>
 */
final class PubNubRoutes {

    /** How long a subscribe waits for a message (PubNub's own wait is longer; the client re-asks). */
    static final int HOLD_SECONDS = 20;
    private static final String REGION = "1";

    private final Store store;

    PubNubRoutes(Store store) {
        this.store = store;
    }

    Object subscribe(Call call) throws InterruptedException {
        long since = timetoken(call.query.get("tt"));
        if (since == 0)
            return envelope(store.nextTimetoken(), new JsonArray());
        Store.Channel channel = store.channel(call.param("channels"));
        long deadline = System.currentTimeMillis() + HOLD_SECONDS * 1000L;
        JsonArray messages = new JsonArray();
        long last = since;
        synchronized (channel) {
            while (true) {
                for (int n = 0; n < channel.messages.size(); n++) {
                    long timetoken = channel.timetokens.get(n);
                    if (timetoken <= since)
                        continue;
                    messages.add(message(call.param("subKey"), call.param("channels"), channel, n));
                    last = Math.max(last, timetoken);
                }
                long left = deadline - System.currentTimeMillis();
                if (!messages.isEmpty() || left <= 0)
                    return envelope(last, messages);
                channel.wait(left);
            }
        }
    }

    Object leave(Call call) {
        Map<String, Object> reply = presence();
        reply.put("action", "leave");
        return reply;
    }

    Object publish(Call call) {
        JsonElement message;
        try {
            message = JsonParser.parseString(call.param("message"));
        } catch (RuntimeException e) {
            throw new ApiError(400, "The message is not JSON");
        }
        if (!message.isJsonObject())
            throw new ApiError(400, "The message is not a JSON object");
        String publisher = call.query.getOrDefault("uuid", "unknown");
        long timetoken = store.publish(call.param("channel"), message.getAsJsonObject(), publisher);
        JsonArray reply = new JsonArray();
        reply.add(1);
        reply.add("Sent");
        reply.add(String.valueOf(timetoken));
        return reply;
    }

    private static JsonObject message(String subKey, String channelName, Store.Channel channel, int n) {
        JsonObject published = new JsonObject();
        published.addProperty("t", String.valueOf(channel.timetokens.get(n)));
        published.addProperty("r", Integer.parseInt(REGION));
        JsonObject m = new JsonObject();
        m.addProperty("a", "1");
        m.addProperty("f", 0);
        m.addProperty("i", channel.publishers.get(n));
        m.add("p", published);
        m.addProperty("k", subKey);
        m.addProperty("c", channelName);
        m.add("d", channel.messages.get(n).deepCopy());
        m.addProperty("b", channelName);
        return m;
    }

    private static JsonObject envelope(long timetoken, JsonArray messages) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(timetoken));
        t.addProperty("r", REGION);
        JsonObject envelope = new JsonObject();
        envelope.add("t", t);
        envelope.add("m", messages);
        return envelope;
    }

    private static Map<String, Object> presence() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 200);
        reply.put("message", "OK");
        reply.put("service", "Presence");
        return reply;
    }

    private static long timetoken(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Not a timetoken: " + value);
        }
    }
}
