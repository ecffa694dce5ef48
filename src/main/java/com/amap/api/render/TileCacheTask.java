/*
 * Builds its URL from the first tile's x, y and zoom, then passes the response stream to the
 * layer's bitmap cache once for each requested tile. Each stored index is copied onto the matching
 * tile in the layer's list. With disk caching on, the bitmap is also re-encoded as PNG and saved.
 * Tiles that fail come back as copies in a miss list. defaultResult instead gives copies of all
 * requested tiles.
 */
package com.amap.api.render;

import android.graphics.Bitmap;

import com.amap.api.maps2d.AMapException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;

/**
 * HTTP fetch of tiles for one layer. setLayer must be called before request(), because getUrl and
 * cacheTile read the layer.
 */
class TileCacheTask extends HttpTask{

    private TileLayer layer = null;

    public TileCacheTask(ArrayList tiles, Proxy proxy, String userAgent, String contentType){
        super(tiles,proxy,userAgent,contentType);
    }

    public void setLayer(TileLayer layer) {
        this.layer = layer;
    }

    /**
     * Builds a new Tile from each requested tile, so the result holds objects distinct from
     * requestParam.
     */
    protected ArrayList copyTiles() {
        ArrayList tiles = new ArrayList();

        for(Tile tile:(ArrayList<Tile>)requestParam){
            tiles.add(new Tile(tile));
        }

        return tiles;
    }

    @Override
    protected Object defaultResult() {
        return copyTiles();
    }

    @Override
    protected Object parseResponse(InputStream stream) throws AMapException {
        return readTiles(stream);
    }

    protected ArrayList readTiles(InputStream stream) throws AMapException{
        // missTiles stays null when every tile was stored or when there is no request. A null
        // result therefore does not signal failure.
        ArrayList missTiles = null;
        if(requestParam!=null){
            int count = ((ArrayList)requestParam).size();

            for(int j=0;j<count;j++){
                Tile tile = (Tile)(((ArrayList)requestParam).get(j));
                int index = cacheTile(stream,tile);

                if (index < 0) {
                    if(missTiles==null){
                        missTiles = new ArrayList();
                    }

                    missTiles.add(new Tile(tile));
                }
            }

            // The stream is closed only after all tiles are read. A failure to close becomes an
            // AMapException.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException iOException) {
                    throw new AMapException("IO 操作异常 - IOException");
                }

            }

        }

        return missTiles;
    }

    @Override
    protected byte[] getRequestBody() {
        return null;
    }

    @Override
    protected String getUrl() {
        return this.layer.urlBuilder.buildUrl(((Tile)((ArrayList)this.requestParam).get(0)).x, ((Tile)((ArrayList)this.requestParam).get(0)).y, ((Tile)((ArrayList)this.requestParam).get(0)).zoom);
    }

    public int cacheTile(InputStream is, Tile tile) {
        if(tile != null && is != null) {
            // The key has the form x-y-zoom; for example, tile 3,5 at zoom 10 gives "3-5-10".
            // TileLoader.collectTiles looks bitmaps up by the same key.
            StringBuilder stringBuilder = (new StringBuilder()).append(tile.x).append("-").append(tile.y).append("-").append(tile.zoom);
            int index;
            if(this.layer != null && this.layer.bitmapCache != null) {
                index = this.layer.bitmapCache.putBitmap(null,is,false,null,stringBuilder.toString());
                // A negative index means the cache did not store a bitmap, and readTiles then
                // lists the tile as missing.
                if(index < 0) {
                    return -1;
                } else {
                    this.updateTileIndex(tile, index);
                    // Disk writes follow only a successful store and use the bitmap read back at
                    // that index.
                    if(this.layer != null && this.layer.diskCacheEnabled) {
                        byte[] data = this.toPng(this.layer.bitmapCache.getBitmap(index));
                        if(this.layer != null && this.layer.diskCache != null) {
                            this.layer.diskCache.save(data, tile.x, tile.y, tile.zoom);
                        }
                    }

                    return index;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    private byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream bar = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bar);
        return bar.toByteArray();
    }

    private void updateTileIndex(Tile tile, int bitmapIndex) {
        // Only the first equal tile in the layer's list gets the index. A fetched tile that is no
        // longer in the list is skipped.
        if(tile != null && bitmapIndex >= 0 && this.layer != null && this.layer.tiles != null) {
            SyncLinkedList layerTiles = this.layer.tiles;
            int size = layerTiles.size();

            for(int i = 0; i < size; ++i) {
                Tile layerTile = (Tile)layerTiles.get(i);
                if(layerTile != null && layerTile.equals(tile)) {
                    layerTile.bitmapIndex = bitmapIndex;
                    break;
                }
            }

        }
    }
}
