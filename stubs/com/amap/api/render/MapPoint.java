// Stand-in for the map engine's point (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * A point given as (y, x), like latitude before longitude. Callers pass geo false for pixels;
 * only pixel points are made, so it is not kept.
 */
class MapPoint {
    final double y;
    final double x;

    MapPoint(double y, double x, boolean geo) {
        this.y = y;
        this.x = x;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }
}
