/*
 * Refresh hook that TileLoader implements. There, skipRequests rebuilds the tile lists without
 * queuing any loads.
 */
package com.amap.api.render;

interface Refreshable {
    void refreshTiles(boolean changed, boolean skipRequests);
}
