// Stand-in for the map engine's overlay layer (a part of the map engine that can't be had).
package com.amap.api.render;

import android.graphics.Canvas;

/**
 * A layer drawn above the map, ordered by z-index. The stand-in layer draws nothing and has
 * nothing to update.
 */
class OverlayLayer {
    float zIndex;
    boolean visible;

    OverlayLayer(float zIndex, boolean visible) {
        this.zIndex = zIndex;
        this.visible = visible;
    }

    boolean isVisible() {
        return this.visible;
    }

    float getZIndex() {
        return this.zIndex;
    }

    void draw(Canvas canvas) {
    }

    void update(boolean take) {
    }
}
