/*
 * Stand-in for play-services-maps: the map a marker or polyline is on (the SDK keeps this behind
 * its delegates). It redraws on a change and forgets a removed shape.
 */
package com.google.android.gms.maps.model;

public interface ShapeOwner {

    void shapeChanged();

    void shapeRemoved(Object shape);
}
