// Stand-in for the map engine's geographic point (a part of the map engine that can't be had).
package com.map.core.model;

public class GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
