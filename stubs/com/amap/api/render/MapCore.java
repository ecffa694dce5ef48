// Stand-in for the map engine's map core (a part of the map engine that can't be had).
package com.amap.api.render;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.map.core.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state as the renderer reads it: size, zoom, its view, the listeners, the pending
 * camera, the popup. It records the calls made on it (refreshables, redraws, stops, camera
 * updates) so a caller can see them.
 */
class MapCore {
    interface CameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    interface MapLoadedListener {
        void onMapLoaded();
    }

    interface ScreenshotListener {
        void onScreenshot(Bitmap bitmap);
    }

    interface AnimationCallback {
        void onFinish();
    }

    /** A camera move waiting to be applied; type 2 moves to a point. */
    static class PendingCamera {
        final int type;
        final double latitude;
        final double longitude;
        final float zoom;
        final float tilt;
        final float bearing;
        final boolean forced;
        boolean ready;

        PendingCamera(int type, double latitude, double longitude, float zoom, float tilt, float bearing, boolean forced) {
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
            this.tilt = tilt;
            this.bearing = bearing;
            this.forced = forced;
        }

        boolean isReady() {
            return this.ready;
        }

        int getType() {
            return this.type;
        }

        double getLatitude() {
            return this.latitude;
        }

        double getLongitude() {
            return this.longitude;
        }

        float getZoom() {
            return this.zoom;
        }

        float getTilt() {
            return this.tilt;
        }

        float getBearing() {
            return this.bearing;
        }

        boolean isForced() {
            return this.forced;
        }
    }

    /** Keeps the camera updates applied, in order. */
    static class CameraController {
        final List<CameraUpdateTask> applied = new ArrayList<CameraUpdateTask>();

        void apply(CameraUpdateTask update) {
            this.applied.add(update);
        }
    }

    int width;
    int height;
    int zoomLevel;
    final MapLayerView mapLayerView;
    View popupView;
    GeoPoint popupAnchor;

    CameraChangeListener cameraChangeListener;
    MapLoadedListener mapLoadedListener;
    ScreenshotListener screenshotListener;
    PendingCamera pendingCamera;
    final CameraController cameraController = new CameraController();

    AnimationCallback animationCallback;
    boolean animationRunning;
    /** True only while animationCallback.onFinish runs. */
    boolean inCallback;
    /** Set when a new callback is installed from inside onFinish. */
    boolean callbackReplaced;

    final List<Refreshable> refreshables = new ArrayList<Refreshable>();
    int redrawCount;
    int stopCount;

    MapCore(MapLayerView mapLayerView, int width, int height, int zoomLevel) {
        this.mapLayerView = mapLayerView;
        this.width = width;
        this.height = height;
        this.zoomLevel = zoomLevel;
    }

    int getWidth() {
        return this.width;
    }

    int getHeight() {
        return this.height;
    }

    int getZoomLevel() {
        return this.zoomLevel;
    }

    View getView() {
        return this.mapLayerView;
    }

    void addRefreshable(Refreshable refreshable) {
        this.refreshables.add(refreshable);
    }

    void redraw() {
        ++this.redrawCount;
    }

    /**
     * Ends the running animation and counts the call.
     */
    void stopAnimation(boolean immediate, CameraUpdateTask next) {
        this.animationRunning = false;
        ++this.stopCount;
    }
}
