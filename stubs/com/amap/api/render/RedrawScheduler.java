// Stand-in for the map engine's redraw scheduler (a part of the map engine that can't be had).
package com.amap.api.render;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the redraws asked for, so a caller can see them.
 */
class RedrawScheduler {
    private static final RedrawScheduler INSTANCE = new RedrawScheduler();
    final AtomicInteger requests = new AtomicInteger();

    static RedrawScheduler getInstance() {
        return INSTANCE;
    }

    void requestRedraw() {
        this.requests.incrementAndGet();
    }
}
