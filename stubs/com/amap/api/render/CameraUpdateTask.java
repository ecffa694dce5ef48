// Stand-in for the map engine's camera update (a part of the map engine that can't be had).
package com.amap.api.render;

import com.map.core.model.GeoPoint;

class CameraUpdateTask {
    final GeoPoint target;
    final float zoom;
    final float tilt;
    final float bearing;
    /** Applied even when the camera is already there. */
    boolean forced;

    private CameraUpdateTask(GeoPoint target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    static CameraUpdateTask create(GeoPoint target, float zoom, float tilt, float bearing) {
        return new CameraUpdateTask(target, zoom, tilt, bearing);
    }
}
