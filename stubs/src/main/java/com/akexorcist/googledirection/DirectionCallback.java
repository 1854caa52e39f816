/*
 * Stand-in for com.akexorcist:google-direction-library: the answer to a route request, on the
 * main thread (rawBody is null: no server answered).
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {

    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
