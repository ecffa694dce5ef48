/*
 * Serves tile work through a FilterTaskQueue; getThreadCount and getBatchSize report four threads
 * and one tile per batch to the base loader. refreshTiles rebuilds each visible layer's tile list
 * and enqueues the tiles lacking a bitmap. The queue is cleared only before the first non-empty
 * layer, so requests left from the previous view are dropped. loadCachedTiles tries the disk and
 * returns copies of tiles not found, marked -1. downloadTiles fetches tiles through a
 * TileCacheTask, records them and notifies the layer manager.
 */
package com.amap.api.render;

import android.content.Context;

import com.amap.api.maps2d.AMapException;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * For each visible tile layer, this rebuilds the layer's tile list for the current viewport and
 * queues the tiles that have no bitmap. requestedTiles records the tiles that have already been
 * requested, so refreshes do not queue them again.
 */
class TileLoader extends BaseTileLoader implements Refreshable{
    /**
     * Cleared only in destroy, so once a tile is contained here no later refresh queues it again.
     */
    private RequestedTiles requestedTiles = new RequestedTiles();


    @Override
    protected ArrayList downloadTiles(ArrayList tiles, Proxy proxy) throws AMapException {
        // A missing context, an empty batch or a layer index at or past the layer count yields
        // null with no request. The first tile's layer is used for the whole batch.
        if(tiles != null && tiles.size() != 0 && this.mapContext != null && this.mapContext.layerManager != null && this.mapContext.layerManager.layers != null) {
            int layerCount = this.mapContext.layerManager.layers.size();
            if(((Tile)tiles.get(0)).layerIndex >= layerCount) {
                return null;
            } else {
                // The second emptiness check follows this filtering, so a batch that is filtered
                // down to nothing returns null.
                this.removeInvalid(tiles);
                if(tiles.size() != 0 && this.mapContext.layerManager.layers.size() != 0) {
                    int layerIndex = ((Tile)tiles.get(0)).layerIndex;
                    ArrayList result = null;
                    // If the layer has no URL builder, no request is sent and the result stays
                    // null.
                    if(this.mapContext.layerManager.layers.get(layerIndex).urlBuilder != null) {
                        TileCacheTask task = new TileCacheTask(tiles, proxy, null, null);
                        task.setLayer(this.mapContext.layerManager.layers.get(layerIndex));
                        result = (ArrayList)task.request();
                        task.setLayer(null);
                    }
                    // Tiles are recorded as requested whatever the result. collectTiles skips
                    // tiles that requestedTiles contains.
                    this.addToCache(tiles);
                    if(this.mapContext != null && this.mapContext.layerManager != null) {
                        this.mapContext.layerManager.notifyChanged();
                    }

                    return result;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Drops the tiles that requestedTiles refuses. Example: with size 3 and a removal at index 1,
     * index 1 is checked again and the bound becomes 2.
     */
    public void removeInvalid(List tiles) {
        if(tiles != null) {
            int size = tiles.size();
            if(size != 0) {
                for(int i = 0; i < size; ++i) {
                    Tile tile = (Tile)tiles.get(i);
                    if(!this.requestedTiles.canRequest(tile)) {
                        tiles.remove(i);
                        --i;
                        --size;
                    }
                }
            }

        }
    }

    private void addToCache(ArrayList tiles) {
        if(tiles != null && this.requestedTiles != null) {
            int size = tiles.size();
            if(size != 0) {
                for(int i = 0; i < size; ++i) {
                    Tile tile = (Tile)tiles.get(i);
                    this.requestedTiles.markRequested(tile);
                }
            }

        }
    }

    /**
     * clearFirst true replaces the queued items and false appends them. setItems then releases one
     * permit for the waiting workers.
     */
    private void enqueue(ArrayList tiles, boolean clearFirst) {
        if(this.taskQueue != null && tiles != null && tiles.size() != 0) {
            this.taskQueue.setItems(tiles, clearFirst);
        }

    }

    /**
     * Returns true at the first visible layer. refreshTiles does nothing when this returns false.
     */
    private boolean hasVisibleTiles() {
        if(this.mapContext != null && this.mapContext.layerManager != null) {
            if(this.mapContext.layerManager.layers == null) {
                return false;
            } else {
                int layerCount = this.mapContext.layerManager.layers.size();
                if(layerCount > 0) {
                    for(int i = 0; i < layerCount; ++i) {
                        TileLayer layer = this.mapContext.layerManager.layers.get(i);
                        if(layer != null && layer.visible) {
                            return true;
                        }
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns this layer's tiles that need a bitmap. It returns null if the layer is hidden, has
     * no tile list, is outside its zoom range, or the view has no tiles. A hidden layer returns
     * before its list is cleared, so its old tiles stay. Example: minZoom 3, maxZoom 18 and zoom
     * 19 clear the list and return null.
     */
    private ArrayList collectTiles(ArrayList visibleTiles, TileLayer layer, int zoom, boolean skipRequests) {
        if(visibleTiles == null) {
            return null;
        } else if(layer != null && layer.visible) {
            if(layer.tiles == null) {
                return null;
            } else {
                layer.tiles.clear();
                if(zoom <= layer.maxZoom && zoom >= layer.minZoom) {
                    int size = visibleTiles.size();
                    if(size <= 0) {
                        return null;
                    } else {
                        ArrayList result = new ArrayList();

                        for(int i = 0; i < size; ++i) {
                            Tile visibleTile = (Tile)visibleTiles.get(i);
                            if(visibleTile != null) {
                                int x = visibleTile.x;
                                int y = visibleTile.y;
                                int tileZoom = visibleTile.zoom;
                                // Each visible tile is rebuilt for this layer. Its bitmap index is
                                // looked up under the x-y-zoom key, so a tile already in the
                                // bitmap cache needs no request.
                                int bitmapIndex = layer.bitmapCache.findIndex(x + "-" + y + "-" + tileZoom);
                                Tile tile = new Tile(visibleTile.x, visibleTile.y, visibleTile.zoom, layer.layerIndex);
                                tile.bitmapIndex = bitmapIndex;
                                tile.tag = visibleTile.tag;
                                layer.tiles.add(tile);
                                // With skipRequests the tile list is still rebuilt, but nothing is
                                // queued.
                                if(this.isInvalid(tile) && !skipRequests && !this.requestedTiles.contains(tile)) {
                                    // Without a disk cache the tile is marked -1. FilterTaskQueue
                                    // hands out negative-state tiles when fromDisk is false, and
                                    // state-0 tiles when it is true.
                                    if(!layer.diskCacheEnabled) {
                                        tile.state = -1;
                                    }

                                    result.add(tile);
                                }
                            }
                        }

                        return result;
                    }
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public void refreshTiles(boolean changed, boolean skipRequests) {
        if(this.hasVisibleTiles()) {
            // Visible tiles come from the projection's level and origin and the map's width and
            // height. The same list serves as the template for every layer.
            ArrayList visibleTiles = this.mapContext.projection.getVisibleTiles(this.mapContext.projection.level, this.mapContext.projection.origin, this.mapContext.map.getWidth(), this.mapContext.map.getHeight());
            if(visibleTiles == null) {
                return;
            }

            if(visibleTiles.size() <= 0) {
                return;
            }

            int layerCount = this.mapContext.layerManager.layers.size();
            // Example: with layers A, B and C, where only B and C have tiles to fetch, B's tiles
            // replace the queue and C's are appended.
            boolean clearQueue = true;

            for(int i = 0; i < layerCount; ++i) {
                ArrayList layerTiles = this.collectTiles(visibleTiles, this.mapContext.layerManager.layers.get(i), this.mapContext.map.getZoomLevel(), skipRequests);
                if(layerTiles != null && layerTiles.size() != 0) {
                    this.enqueue(layerTiles, clearQueue);
                    clearQueue = false;
                    // The list can be cleared because setItems has already added its elements to
                    // the queue's own list.
                    layerTiles.clear();
                }
            }

            visibleTiles.clear();
            // The view is invalidated on every refresh that found visible tiles, whether or not
            // anything was queued.
            this.mapContext.map.getView().invalidate();
        }

    }

    private boolean isInvalid(Tile tile) {
        // A null tile or a negative bitmap index both count as needing a load.
        return tile == null || tile.bitmapIndex < 0;
    }

    @Override
    protected int getBatchSize() {
        return 1;
    }

    @Override
    protected int getThreadCount() {
        return 4;
    }

    /**
     * Looks each tile of a batch up on disk. A tile found there is removed from the given list,
     * and its index is copied onto the matching layer tile. A tile not found comes back as a copy
     * with state -1. Null tiles, tiles whose layer has disk caching off, and tiles with a layer
     * index past the count stay in the list and are not returned.
     */
    @Override
    protected ArrayList loadCachedTiles(ArrayList tiles) {
        if(tiles == null) {
            return null;
        } else {
            int size = tiles.size();
            if(size == 0) {
                return null;
            } else {
                ArrayList missing = null;

                for(int i = 0; i < size; ++i) {
                        Tile tile = (Tile)tiles.get(i);
                        if(tile != null) {
                            // If the context or its layers have gone, the whole batch returns
                            // null, along with any misses collected so far.
                            if(this.mapContext == null || this.mapContext.layerManager == null || this.mapContext.layerManager.layers == null) {
                                return null;
                            }

                            int layerCount = this.mapContext.layerManager.layers.size();
                            if(tile.layerIndex < layerCount) {
                                if(!this.mapContext.layerManager.layers.get(tile.layerIndex).diskCacheEnabled) {
                                    continue;
                                }

                                int bitmapIndex = this.mapContext.layerManager.layers.get(tile.layerIndex).diskCache.load(tile);
                                if(bitmapIndex < 0) {
                                    if(missing == null) {
                                        missing = new ArrayList();
                                    }

                                    tile = new Tile(tile);
                                    tile.state = -1;
                                    missing.add(tile);
                                } else {
                                    // Removing shifts later tiles down, so i and size step back to
                                    // check the same slot again. Example: size 3 with a hit at 0
                                    // leaves i at 0 and size at 2.
                                    tiles.remove(i);
                                    --size;
                                    --i;
                                    SyncLinkedList layerTiles = this.mapContext.layerManager.layers.get(tile.layerIndex).tiles;
                                    if(layerTiles != null) {
                                        int count = layerTiles.size();

                                        for(int j = 0; j < count; ++j) {
                                            Tile layerTile = (Tile)layerTiles.get(j);
                                            if(layerTile != null && layerTile.equals(tile)) {
                                                layerTile.bitmapIndex = bitmapIndex;
                                                // notifyChanged runs once for each tile found on
                                                // disk, after the index has been copied.
                                                this.mapContext.layerManager.notifyChanged();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                return missing;
            }
        }
    }

    public TileLoader(MapContext mapContext, Context context) {
        super(mapContext, context);
        // The FilterTaskQueue lets workers take tiles by state: state 0 for disk lookups and
        // negative states for downloads.
        this.taskQueue = new FilterTaskQueue();
        mapContext.map.addRefreshable(this);
    }
    
    @Override
    public void prepare() {
    	
	}

    @Override
    public void destroy() {
        super.destroy();
        // After destroy, no tile counts as already requested.
        this.requestedTiles.clear();
    }
}
