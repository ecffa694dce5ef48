// Stand-in for the map engine's record of requested tiles (a part of the map engine that can't be had).
package com.amap.api.render;

import java.util.HashSet;
import java.util.Set;

/**
 * The tiles already requested. A recorded tile is not requested again.
 */
class RequestedTiles {
    private final Set<Tile> requested = new HashSet<Tile>();

    synchronized boolean canRequest(Tile tile) {
        return !this.requested.contains(tile);
    }

    synchronized void markRequested(Tile tile) {
        this.requested.add(new Tile(tile));
    }

    synchronized boolean contains(Tile tile) {
        return this.requested.contains(tile);
    }

    synchronized void clear() {
        this.requested.clear();
    }

    synchronized int size() {
        return this.requested.size();
    }
}
