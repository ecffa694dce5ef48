package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;

import m.framework.network.BitmapDownloadListener;

/**
 * Takes a downloaded bitmap: saves it to the disk cache, puts it in the memory cache and
 * delivers it. A null bitmap (not an image) is delivered as null.
 */
class BitmapDownloadCallback implements BitmapDownloadListener {

    private final BitmapWorker worker;
    private final File cacheFile;
    private final ImageRequest request;

    BitmapDownloadCallback(BitmapWorker worker, File cacheFile, ImageRequest request) {
        this.worker = worker;
        this.cacheFile = cacheFile;
        this.request = request;
    }

    @Override
    public void onBitmapDownloaded(Bitmap bitmap) {
        if (bitmap != null) {
            worker.saveBitmap(bitmap, cacheFile);
            worker.processor.memoryCache.put(request.url, bitmap);
        }
        request.deliverBitmap(bitmap);
    }
}
