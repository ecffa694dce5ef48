/*
 * Holds the single process-wide state that image views and BitmapWorker threads share: a request
 * queue, a pending download queue, a weakly keyed memory cache and the disk cache folder. prepare
 * must run first, because start, requestImage and getCachedBitmap throw a RuntimeException until
 * it has. requestImage trims the queue and sets running, the flag the workers' loops test.
 */
package app.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public class BitmapProcessor {

    private static BitmapProcessor instance;
    /**
     * Set true by start; nothing in this class sets it back to false.
     */
    boolean running;
    /**
     * Holds fresh requests, which workers take from the end, newest first.
     */
    Vector requestQueue = new Vector();
    /**
     * Holds requests whose file is not on disk yet; pending-queue workers take them oldest first.
     */
    Vector pendingRequests = new Vector();
    BitmapWorker[] workers = new BitmapWorker[5];
    /**
     * Keys are weakly held, so an entry can disappear once nothing else holds its url string.
     * Synchronized, as the workers put into it while the UI thread reads it.
     */
    Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    File cacheDir;

    public synchronized static void prepare(String cacheDir) {
        if (instance == null) {
            instance = new BitmapProcessor(cacheDir);
        }
    }

    public static void start() {
        if (instance == null) {
            throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
        }
        instance.running = true;
    }

    public static void requestImage(String url, BitmapCallback listener) {
        if (instance == null) {
            throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
        }
        if (url != null) {
            ImageRequest request = new ImageRequest();
            request.url = url;
            request.listener = listener;

            instance.requestQueue.add(request);
            // Trimming begins once the queue passes 50 and drops the oldest entries until 40
            // remain. Example: adding the 51st request removes 11, leaving 40.
            if (instance.requestQueue.size() > 50) {
                while (instance.requestQueue.size() > 40) {
                    instance.requestQueue.remove(0);
                }
            }
            start();
        }
    }

    public static Bitmap getCachedBitmap(String url) {
        if (instance == null) {
            throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
        }
        return instance.memoryCache.get(url);
    }

    private BitmapProcessor(String cacheDir) {
        this.cacheDir = new File(cacheDir);
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        new WorkerManager(this);
    }
}
