package com.ixlanex.common.config.pubnub.message;

import java.io.Serializable;

/**
 * A server event with its data. Serializable: it travels in Intent extras.
 */
public class PubNubMessage implements Serializable {
    public PubNubEvents event;
    public PubNubData data;

    public PubNubMessage() {
    }

    /**
     * An event that carries only a message text.
     */
    public PubNubMessage(PubNubEvents event, String message) {
        this.event = event;
        this.data = new PubNubData();
        this.data.message = message;
    }
}
