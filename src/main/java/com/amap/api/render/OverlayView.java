/*
 * Keeps overlay layers in copy-on-write lists, so drawLayers and updateLayers walk a snapshot
 * while other threads add or remove layers. Only visible layers are drawn or updated, and in list
 * order. sorter compares layers by z-index.
 */
package com.amap.api.render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverlayView extends View {
    private MapDelegate delegate;
    CopyOnWriteArrayList layers = new CopyOnWriteArrayList();
    LayerComparator sorter = new LayerComparator(this);
    CopyOnWriteArrayList pendingLayers = new CopyOnWriteArrayList();

    public OverlayView(Context context, MapDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    protected boolean hasLayers() {
        return this.layers.size() > 0;
    }

    protected void drawLayers(Canvas canvas) {
        // The iterator sees the list as it was when created, so a layer added during a draw
        // appears on the next one.
        Iterator iterator = this.layers.iterator();

        while (iterator.hasNext()) {
            OverlayLayer layer = (OverlayLayer)iterator.next();
            if (layer.isVisible()) {
                layer.draw(canvas);
            }
        }

    }
    
    public void updateLayers(boolean take){
        Iterator iterator = this.layers.iterator();

        while (iterator.hasNext()) {
            OverlayLayer layer = (OverlayLayer)iterator.next();
            if (layer!=null&&layer.isVisible()) {
            	layer.update(take);
            }
        }
    }

}
