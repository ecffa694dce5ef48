// Stand-in for the map engine's tile bitmap cache (a part of the map engine that can't be had).
package com.amap.api.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory LRU of bitmaps keyed by string ("x-y-zoom"). Each bitmap sits in a numbered slot;
 * when all slots are taken, the least recently used key gives its slot up, and the layer's tile
 * of that key may be requested again.
 */
class BitmapCache {
    private final Bitmap[] slots;
    private final LinkedHashMap<String, Integer> index = new LinkedHashMap<String, Integer>(16, 0.75f, true);

    private final TileLayer layer;

    BitmapCache(int capacity, TileLayer layer) {
        this.slots = new Bitmap[capacity];
        this.layer = layer;
    }

    synchronized int findIndex(String key) {
        Integer slot = this.index.get(key);
        return slot == null ? -1 : slot;
    }

    synchronized Bitmap getBitmap(int slot) {
        return this.slots[slot];
    }

    /**
     * Decodes data, or the stream when data is null, and stores it under key. A key already held
     * keeps its bitmap (no caller asks to replace it). Returns the slot, or -1 when nothing could
     * be decoded.
     */
    synchronized int putBitmap(byte[] data, InputStream stream, boolean replace, BitmapFactory.Options options, String key) {
        Integer held = this.index.get(key);
        if (held != null) {
            return held;
        }
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options) : BitmapFactory.decodeStream(stream, null, options);
        if (bitmap == null) {
            return -1;
        }
        int slot;
        if (this.index.size() < this.slots.length) {
            slot = this.index.size();
        } else {
            Iterator<Map.Entry<String, Integer>> eldest = this.index.entrySet().iterator();
            Map.Entry<String, Integer> gone = eldest.next();
            slot = gone.getValue();
            eldest.remove();
            String[] xyz = gone.getKey().split("-");
            RequestedTiles.forget(new Tile(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]), this.layer.layerIndex));
        }
        this.slots[slot] = bitmap;
        this.index.put(key, slot);
        return slot;
    }
}
