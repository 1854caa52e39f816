/*
 * Stand-in for com.akexorcist:google-direction-library (not served by Maven Central). The
 * library asks Google's Directions API, a server that can't be had here; this one works the
 * route out on the device: the straight line from origin to destination, with the time it takes
 * at city driving speed. Only what the app calls.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionRequest;

public class GoogleDirection {

    private GoogleDirection() {
    }

    /** The key is what Google's server would check; the stand-in asks no server. */
    public static DirectionRequest withServerKey(String apiKey) {
        return new DirectionRequest();
    }
}
