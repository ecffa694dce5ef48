/*
 * Background thread that serves image requests from BitmapProcessor while its running flag is
 * true, taking one request per pass. With useRequestQueue set, it serves the request queue: memory
 * hits and files already on disk are delivered, and anything else moves to the pending queue.
 * Otherwise it drains the pending queue, falls back to the request queue when that is empty, and
 * decodes from disk or downloads through NetworkHelper. Bitmaps decoded from disk go into the
 * shared memory cache and reach the caller through request.deliverBitmap. saveBitmap writes an
 * image file under the cache folder.
 */
package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import m.framework.network.NetworkHelper;
import m.framework.utils.FileNameUtils;
import m.framework.utils.Utils;

class BitmapWorker extends Thread {

    /**
     * When true, this worker serves the request queue; when false, it is a pending-queue worker.
     */
    boolean useRequestQueue;
    BitmapProcessor processor;
    ImageRequest currentRequest;
    /**
     * Set at construction and refreshed on every pass, whether busy or idle.
     */
    long lastActiveTime;

    public BitmapWorker(BitmapProcessor processor) {
        super();
        this.processor = processor;
        this.lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        while (processor.running) {
            try {
                if (useRequestQueue) {
                    processRequestQueue();
                } else {
                    processPendingQueue();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void processRequestQueue() throws IOException, InterruptedException {
        ImageRequest request = null;
        if (processor.requestQueue.size() > 0) {
            // Removing from the end serves the most recently requested image first.
            request = (ImageRequest) processor.requestQueue.remove(processor.requestQueue.size() - 1);
        }

        if (request != null) {
            Bitmap cachedBitmap = processor.memoryCache.get(request.url);

            // A memory hit is delivered at once without touching the disk.
            if (cachedBitmap != null) {
                currentRequest = request;
                currentRequest.worker = this;
                request.deliverBitmap(cachedBitmap);
            } else {
                File cacheFile = new File(processor.cacheDir, FileNameUtils.fromUrl(request.url));
                if (cacheFile.exists()) {
                    loadRequest(request);
                } else {
                    // Not on disk yet: hand it to the download queue, which is capped
                    if (processor.pendingRequests.size() > 40) {
                        while (processor.requestQueue.size() > 0) {
                            processor.requestQueue.remove(0);
                        }
                        processor.pendingRequests.remove(0);
                    }
                    processor.pendingRequests.add(request);
                }
            }
            lastActiveTime = System.currentTimeMillis();

        } else {
            lastActiveTime = System.currentTimeMillis();
            // With nothing to take, the worker sleeps 30 ms instead of spinning.
            sleep(30);
        }
    }

    private void processPendingQueue() throws IOException, InterruptedException {
        ImageRequest request = null;

        if (processor.pendingRequests.size() > 0) {
            // The pending queue is served oldest first. Only when it is empty does this worker
            // help with the request queue, newest first.
            request = (ImageRequest) processor.pendingRequests.remove(0);
        }

        if (request == null && processor.requestQueue.size() > 0) {
            request = (ImageRequest) processor.requestQueue.remove(processor.requestQueue.size() - 1);
        }

        if (request != null) {
            Bitmap cachedBitmap = processor.memoryCache.get(request.url);

            if (cachedBitmap != null) {
                currentRequest = request;
                currentRequest.worker = this;
                request.deliverBitmap(cachedBitmap);
            } else {
                // A memory miss here may still find the file on disk, because loadRequest checks
                // for it before downloading.
                loadRequest(request);
            }
            lastActiveTime = System.currentTimeMillis();

        } else {
            lastActiveTime = System.currentTimeMillis();
            sleep(30);
        }
    }

    /**
     * If the cached file exists, it is decoded, and a non-null bitmap is cached and delivered; a
     * file that fails to decode produces no callback. With no file, the download starts with a
     * callback that receives this worker, the target file and the request.
     */
    private void loadRequest(final ImageRequest request) throws IOException {
        currentRequest = request;
        currentRequest.worker = this;

        final File cacheFile = new File(processor.cacheDir, FileNameUtils.fromUrl(request.url));
        Bitmap cachedBitmap = null;

        if (cacheFile.exists()) {
            cachedBitmap = Utils.getBitmap(cacheFile.getAbsolutePath());

            if (cachedBitmap != null) {
                processor.memoryCache.put(request.url, cachedBitmap);
                request.deliverBitmap(cachedBitmap);
            }
            currentRequest = null;
        } else {
            new NetworkHelper().downloadBitmap(request.url, new BitmapDownloadCallback(this, cacheFile, request));
        }
        currentRequest = null;
    }

    /**
     * Replaces the file at path with the bitmap. Any old file is deleted and the parent folder
     * created, then the image is written to a temporary file and renamed into place. PNG is chosen
     * when Utils.getMime reports a type ending in png or gif, since Bitmap has no GIF encoder;
     * everything else is JPEG at quality 100.
     */
    final void saveBitmap(Bitmap bitmap, File path) {
        try {
            if (path.exists()) {
                path.delete();
            }

            if (!path.getParentFile().exists()) {
                path.getParentFile().mkdirs();
            }

            // Written beside the file and renamed into place, so that another worker never
            // decodes a half-written file.
            File part = File.createTempFile(path.getName(), ".part", path.getParentFile());
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String mime = Utils.getMime(path.getAbsolutePath());
            if (mime != null && (mime.endsWith("png") || mime.endsWith("gif"))) {
                format = Bitmap.CompressFormat.PNG;
            }

            FileOutputStream fos = new FileOutputStream(part);
            try {
                bitmap.compress(format, 100, fos);

                fos.flush();
            } finally {
                fos.close();
            }
            part.renameTo(path);
        } catch (Throwable e) {
            // A failed write leaves no file at the path, so it is not later read as a disk hit.
            if (path.exists()) {
                path.delete();
            }
        }
    }

    @Override
    public void interrupt() {
        // Any Throwable from Thread.interrupt, such as a SecurityException, is swallowed.
        try {
            super.interrupt();
        } catch (Throwable e) {
        }
    }
}
