// Stand-in for the map engine's tile disk cache (a part of the map engine that can't be had).
package com.amap.api.render;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A folder of files keyed by string ("x-y-zoom"). Loading puts the file's bitmap into the layer's
 * bitmap cache under the same key.
 */
class DiskCache {
    final File folder;
    private final BitmapCache bitmapCache;

    DiskCache(File folder, BitmapCache bitmapCache) {
        this.folder = folder;
        this.bitmapCache = bitmapCache;
    }

    File file(String key) {
        return new File(this.folder, key);
    }

    /**
     * Returns the bitmap cache slot, or -1 when the file is missing or unreadable.
     */
    int load(Tile tile) {
        String key = tile.x + "-" + tile.y + "-" + tile.zoom;
        File file = this.file(key);
        if (!file.isFile()) {
            return -1;
        }
        try {
            return this.bitmapCache.putBitmap(Files.readAllBytes(file.toPath()), null, false, null, key);
        } catch (IOException e) {
            return -1;
        }
    }

    void save(byte[] data, int x, int y, int zoom) {
        this.folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(this.file(x + "-" + y + "-" + zoom))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
