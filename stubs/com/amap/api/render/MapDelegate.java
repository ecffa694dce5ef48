// Stand-in for the map engine's map delegate (a part of the map engine that can't be had).
package com.amap.api.render;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the settings the UI settings hand on. It keeps the calls in order
 * ("applyCompassEnabled true"), so a caller can see them.
 */
class MapDelegate {
    final List<String> calls = new ArrayList<String>();

    void applyZoomLevel(int level) {
        this.calls.add("applyZoomLevel " + level);
    }

    void applyIndoorEnabled(boolean enabled) {
        this.calls.add("applyIndoorEnabled " + enabled);
    }

    void applyCompassEnabled(boolean enabled) {
        this.calls.add("applyCompassEnabled " + enabled);
    }

    void applyRotateEnabled(boolean enabled) {
        this.calls.add("applyRotateEnabled " + enabled);
    }

    void applyScrollEnabled(boolean enabled) {
        this.calls.add("applyScrollEnabled " + enabled);
    }
}
