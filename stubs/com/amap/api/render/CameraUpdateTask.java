// Stand-in for the map engine's camera update (a part of the map engine that can't be had).
package com.amap.api.render;

import com.map.core.model.GeoPoint;

/**
 * A move of the camera to a target. Zoom, tilt and bearing are not kept: no camera is drawn.
 */
class CameraUpdateTask {
    final GeoPoint target;
    /** Applied even when the camera is already there. */
    boolean forced;

    private CameraUpdateTask(GeoPoint target) {
        this.target = target;
    }

    static CameraUpdateTask create(GeoPoint target, float zoom, float tilt, float bearing) {
        return new CameraUpdateTask(target);
    }
}
