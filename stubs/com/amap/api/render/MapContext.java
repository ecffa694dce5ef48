// Stand-in for the map engine's shared map context (a part of the map engine that can't be had).
package com.amap.api.render;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the renderer parts share: the map, its tile layers and its projection.
 */
class MapContext {
    static final int TILE_SIZE = 256;

    /** The tile layers; a layer's layerIndex is its index here. Counts the change notices. */
    static class LayerManager {
        final List<TileLayer> layers = new CopyOnWriteArrayList<TileLayer>();
        final AtomicInteger changes = new AtomicInteger();

        void notifyChanged() {
            this.changes.incrementAndGet();
        }
    }

    /** The zoom level shown and the world pixel at the view's top-left corner. */
    static class Projection {
        int level;
        MapPoint origin = new MapPoint(0, 0, false);

        /**
         * The tiles of the given zoom that a width x height view with its top-left at origin
         * shows, within the world. Each tile's tag is its top-left on the screen.
         */
        ArrayList getVisibleTiles(int zoom, MapPoint origin, int width, int height) {
            ArrayList tiles = new ArrayList();
            int last = (1 << zoom) - 1;
            int left = Math.max(0, (int) Math.floor(origin.getX() / TILE_SIZE));
            int top = Math.max(0, (int) Math.floor(origin.getY() / TILE_SIZE));
            int right = Math.min(last, (int) Math.floor((origin.getX() + width - 1) / TILE_SIZE));
            int bottom = Math.min(last, (int) Math.floor((origin.getY() + height - 1) / TILE_SIZE));
            for (int y = top; y <= bottom; ++y) {
                for (int x = left; x <= right; ++x) {
                    Tile tile = new Tile(x, y, zoom, 0);
                    tile.tag = new MapPoint(y * TILE_SIZE - origin.getY(), x * TILE_SIZE - origin.getX(), false);
                    tiles.add(tile);
                }
            }
            return tiles;
        }
    }

    final MapCore map;
    final LayerManager layerManager = new LayerManager();
    final Projection projection = new Projection();

    MapContext(MapCore map) {
        this.map = map;
    }
}
