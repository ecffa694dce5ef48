// Stand-in for the map engine's UI settings interface (a part of the map engine that can't be had).
package com.amap.api.render;

interface UiSettingsDelegate {
    void setCompassEnabled(boolean enabled);

    void setIndoorEnabled(boolean enabled);

    void setRotateEnabled(boolean enabled);

    void setZoomEnabled(boolean enabled);

    void setTiltEnabled(boolean enabled);

    void setZoomLevel(int level);

    boolean getCompassEnabled();

    boolean getScrollEnabled();

    boolean getZoomEnabled();

    boolean getTiltEnabled();
}
