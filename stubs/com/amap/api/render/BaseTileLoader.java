// Stand-in for the map engine's tile loader base (a part of the map engine that can't be had).
package com.amap.api.render;

import android.content.Context;

import com.amap.api.maps2d.AMapException;

import java.net.Proxy;
import java.util.ArrayList;

/**
 * start() runs getThreadCount() worker threads over taskQueue. The first takes state-0 tiles
 * (look in the disk cache first) and queues the ones the disk cache lacks for download; the
 * others take negative-state tiles and download them. destroy() stops the queue and the threads.
 */
abstract class BaseTileLoader {
    /** Pause of a worker that was woken for tiles of the other kind. */
    private static final long IDLE_MS = 20;

    protected MapContext mapContext;
    protected TaskQueue taskQueue;
    private WorkerThreads workers;

    BaseTileLoader(MapContext mapContext, Context context) {
        this.mapContext = mapContext;
    }

    protected abstract ArrayList downloadTiles(ArrayList tiles, Proxy proxy) throws AMapException;

    protected abstract ArrayList loadCachedTiles(ArrayList tiles);

    protected abstract int getBatchSize();

    protected abstract int getThreadCount();

    public abstract void prepare();

    public void start() {
        this.prepare();
        this.workers = new WorkerThreads(this.getThreadCount(), new Runnable() {
            @Override
            public void run() {
                BaseTileLoader.this.work(true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                BaseTileLoader.this.work(false);
            }
        });
        this.workers.startAll();
    }

    private void work(boolean fromDisk) {
        while (true) {
            ArrayList batch = this.taskQueue.takeBatch(this.getBatchSize(), fromDisk);
            if (batch == null) {
                return;
            }
            try {
                if (batch.isEmpty()) {
                    Thread.sleep(IDLE_MS);
                } else if (fromDisk) {
                    ArrayList missing = this.loadCachedTiles(batch);
                    if (missing != null) {
                        this.taskQueue.setItems(missing, false);
                    }
                } else {
                    this.downloadTiles(batch, Proxy.NO_PROXY);
                }
            } catch (InterruptedException e) {
                return;
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        this.taskQueue.stop();
        if (this.workers != null) {
            this.workers.stopAll();
            this.workers = null;
        }
    }
}
