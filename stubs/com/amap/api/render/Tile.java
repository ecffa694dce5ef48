// Stand-in for the map engine's tile (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * One tile of a layer. Two tiles are equal when x, y, zoom and layer match.
 * bitmapIndex is the slot in the layer's bitmap cache, negative when there is none; state 0 means
 * "look in the disk cache first", a negative state "download".
 */
class Tile {
    final int x;
    final int y;
    final int zoom;
    final int layerIndex;
    int bitmapIndex = -1;
    int state;
    Object tag;

    Tile(int x, int y, int zoom, int layerIndex) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.layerIndex = layerIndex;
    }

    Tile(Tile other) {
        this(other.x, other.y, other.zoom, other.layerIndex);
        this.bitmapIndex = other.bitmapIndex;
        this.state = other.state;
        this.tag = other.tag;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Tile)) {
            return false;
        }
        Tile other = (Tile) object;
        return this.x == other.x && this.y == other.y && this.zoom == other.zoom && this.layerIndex == other.layerIndex;
    }

    @Override
    public int hashCode() {
        return ((this.x * 31 + this.y) * 31 + this.zoom) * 31 + this.layerIndex;
    }
}
