/*
 * Stand-in for play-services-maps: a half circle at the end of a polyline.
 */
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
