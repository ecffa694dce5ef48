// Stand-in for the map engine's record of requested tiles (a part of the map engine that can't be had).
package com.amap.api.render;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The tiles already requested. A recorded tile is not requested again until its layer's bitmap
 * cache lets its bitmap go (forget), so a tile that comes back into view after leaving the cache
 * is requested anew.
 */
class RequestedTiles {
    /** Every record, so that a bitmap cache can tell them all of a bitmap it let go. */
    private static final Set<RequestedTiles> ALL = Collections.newSetFromMap(new WeakHashMap<RequestedTiles, Boolean>());

    private final Set<Tile> requested = new HashSet<Tile>();

    RequestedTiles() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Called by a bitmap cache when the tile's bitmap leaves it. */
    static void forget(Tile tile) {
        synchronized (ALL) {
            for (RequestedTiles record : ALL) {
                record.remove(tile);
            }
        }
    }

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

    private synchronized void remove(Tile tile) {
        this.requested.remove(tile);
    }
}
