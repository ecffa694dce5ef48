// Stand-in for the map engine's tile layer (a part of the map engine that can't be had).
package com.amap.api.render;

import java.io.File;

/**
 * A tile layer: its place in the layer list (layerIndex), zoom range, the tiles now shown, a bitmap
 * cache, a disk cache when a folder is given, and a URL builder when a template is given.
 */
class TileLayer {
    static final int CACHE_SIZE = 64;

    int layerIndex;
    boolean visible = true;
    int minZoom;
    int maxZoom;
    final SyncLinkedList tiles = new SyncLinkedList();
    final BitmapCache bitmapCache = new BitmapCache(CACHE_SIZE, this);
    final UrlBuilder urlBuilder;
    final boolean diskCacheEnabled;
    final DiskCache diskCache;

    TileLayer(int layerIndex, String urlTemplate, int minZoom, int maxZoom, File diskCacheFolder) {
        this.layerIndex = layerIndex;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.urlBuilder = urlTemplate == null ? null : new UrlBuilder(urlTemplate);
        this.diskCacheEnabled = diskCacheFolder != null;
        this.diskCache = diskCacheFolder == null ? null : new DiskCache(diskCacheFolder, this.bitmapCache);
    }
}
