/*
 * Hands queued items to consumer threads in batches, with a semaphore signalling that items wait.
 * setItems adds items and releases one permit if the list is non-empty. takeBatch blocks for a
 * permit, then drainBatch removes up to batchSize items from the front and releases another permit
 * if any remain. stop clears running and releases 100 permits, so blocked takers wake and get
 * null.
 */
package com.amap.api.render;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

class TaskQueue {
    protected final Semaphore permits = new Semaphore(0, false);
    protected LinkedList items = new LinkedList();
    protected boolean running = true;

    public void stop() {
        this.running = false;
        this.permits.release(100);
    }

    public synchronized void setItems(List list, boolean clearFirst) {
        if(this.items != null) {
            if(clearFirst) {
                this.items.clear();
            }

            if(list != null) {
                this.items.addAll(list);
            }

            this.signalAvailable();
        }

    }

    protected void signalAvailable() {
        if(this.items != null && this.running && this.items.size() != 0) {
            this.permits.release();
        }

    }

    public void clear() {
        if(this.items != null) {
            this.items.clear();
        }

    }

    public ArrayList takeBatch(int batchSize, boolean fromDisk) {
        if(this.items == null) {
            return null;
        } else {
            try {
                // An interrupt is swallowed and the thread goes on to drain, so an interrupted
                // taker may still receive a batch.
                this.permits.acquire();
            } catch (InterruptedException e) {
                ;
            }

            try {
                return this.running?this.drainBatch(batchSize, fromDisk):null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    protected synchronized ArrayList drainBatch(int batchSize, boolean fromDisk) {
        if(this.items == null) {
            return null;
        } else {
            int size = this.items.size();
            if(batchSize > size) {
                batchSize = size;
            }

            // Example: with 5 items and batchSize 3, the first three move out in order. Two
            // remain, so one permit is released.
            ArrayList batch = new ArrayList(batchSize);

            for(int i = 0; i < batchSize; ++i) {
                batch.add(this.items.get(0));
                this.items.removeFirst();
            }

            this.signalAvailable();
            return batch;
        }
    }
}
