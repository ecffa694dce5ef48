/*
 * Keeps the map's UI switches as fields that UiSettingsHandler reads when it applies them. The
 * value applied is the one stored when the message runs, not when it was sent.
 */
package com.amap.api.render;

import android.os.Handler;

/**
 * Compass, indoor and rotate changes are posted to the handler, so the delegate is called on the
 * handler's thread. Zoom and tilt are only stored. setZoomLevel calls the delegate directly on the
 * caller's thread.
 */
class UiSettings implements UiSettingsDelegate {
    private int zoomLevel = 0;
    /**
     * These package-visible flags are read directly by UiSettingsHandler.
     */
    boolean compassEnabled = false;
    boolean indoorEnabled = true;
    boolean scrollEnabled = false;
    boolean rotateEnabled = true;
    private boolean tiltEnabled = true;
    private boolean zoomEnabled = true;
    MapDelegate delegate;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object.
     */
    final Handler handler = new UiSettingsHandler(this);

    UiSettings(MapDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        // Codes 0 to 2 are sent from the setters. The handler maps each code back to its delegate
        // call.
        this.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
        this.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
        this.handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    @Override
    public void setTiltEnabled(boolean enabled) {
        this.tiltEnabled = enabled;
    }

    @Override
    public void setZoomLevel(int level) {
        this.zoomLevel = level;
        this.delegate.applyZoomLevel(level);
    }

    @Override
    public boolean getCompassEnabled() {
        return this.compassEnabled;
    }

    @Override
    public boolean getScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public boolean getZoomEnabled() {
        return this.zoomEnabled;
    }

    @Override
    public boolean getTiltEnabled() {
        return this.tiltEnabled;
    }
}
