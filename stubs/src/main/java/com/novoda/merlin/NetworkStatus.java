/*
 * Stand-in for com.novoda:merlin (not served by Maven Central): the network status that
 * MerlinFlowable emits. Only what the app calls, written from its callers.
 */
package com.novoda.merlin;

public class NetworkStatus {

    private final boolean available;

    private NetworkStatus(boolean available) {
        this.available = available;
    }

    public static NetworkStatus newAvailableInstance() {
        return new NetworkStatus(true);
    }

    public static NetworkStatus newUnavailableInstance() {
        return new NetworkStatus(false);
    }

    public boolean isAvailable() {
        return available;
    }
}
