// Stand-in for the map engine's point (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * A point given as (y, x), like latitude before longitude. geo is true when the values are
 * geographic units, false when they are pixels.
 */
class MapPoint {
    final double y;
    final double x;
    final boolean geo;

    MapPoint(double y, double x, boolean geo) {
        this.y = y;
        this.x = x;
        this.geo = geo;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }
}
