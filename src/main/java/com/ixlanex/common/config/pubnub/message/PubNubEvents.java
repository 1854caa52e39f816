package com.ixlanex.common.config.pubnub.message;

/**
 * The events the server pushes (PubNub or push notification); the constant names are the values.
 */
public enum PubNubEvents {
    ride_initiated,
    driver_accepted,
    ride_canceled,
    ride_auto_canceled,
    arrived_too_long,
    ride_dropoff_location_changed,
    ride_pickup_location_changed,
    ride_still_not_started,
    nearby_too_long,
    chat_message,
    chat_read,
    session_expired,
    forced_offline,
    ride_finished;

    /**
     * The event named by value, or null when the value names none.
     */
    public static PubNubEvents getValue(String value) {
        if (value == null) return null;
        for (PubNubEvents event : values())
            if (event.name().equals(value)) return event;
        return null;
    }
}
