/*
 * Orders overlay layers by ascending z-index. Null layers and any failure while reading a z-index
 * compare as equal, so those layers get no defined position.
 */
package com.amap.api.render;

import java.util.Comparator;

class LayerComparator implements Comparator {
    final OverlayView view;

    LayerComparator(OverlayView view) {
        this.view = view;
    }

    @Override
    public int compare(Object first, Object second) {
        OverlayLayer layer1 = (OverlayLayer)first;
        OverlayLayer layer2 = (OverlayLayer)second;
        if(layer1 != null && layer2 != null) {
            // A getZIndex call that throws is printed and treated as equal, so the sort goes on.
            try {
                return layer1.getZIndex() > layer2.getZIndex()?1:(layer1.getZIndex() < layer2.getZIndex()?-1:0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }
}
