// Stand-in for the map engine's map layer view (a part of the map engine that can't be had).
package com.amap.api.render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The map's view. It renders nothing (a renderer is not rebuilt); it counts the draws and the
 * invalidations so a caller can see them.
 */
class MapLayerView extends View {
    int drawCount;
    int invalidateCount;

    MapLayerView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ++this.drawCount;
    }

    @Override
    public void invalidate() {
        ++this.invalidateCount;
        super.invalidate();
    }
}
