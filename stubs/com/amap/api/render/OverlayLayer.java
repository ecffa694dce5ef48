// Stand-in for the map engine's overlay layer (a part of the map engine that can't be had).
package com.amap.api.render;

import android.graphics.Canvas;

/**
 * A layer drawn above the map, ordered by z-index. It records its draws and updates.
 */
class OverlayLayer {
    float zIndex;
    boolean visible;
    int drawCount;
    int updateCount;
    boolean lastUpdateTake;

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
        ++this.drawCount;
    }

    void update(boolean take) {
        ++this.updateCount;
        this.lastUpdateTake = take;
    }
}
