/*
 * Creates a fixed set of threads and starts them together as daemons, so they do not keep the
 * process alive. With more than one thread, thread 0 runs firstRunnable and the rest run runnable.
 * A single thread runs runnable.
 */
package com.amap.api.render;

class WorkerThreads {
    private Thread[] threads;

    public WorkerThreads(int count, Runnable firstRunnable, Runnable runnable) {
        this.threads = new Thread[count];

        for (int i = 0; i < count; ++i) {
            if (i == 0 && count > 1) {
                this.threads[i] = new Thread(firstRunnable);
            } else {
                this.threads[i] = new Thread(runnable);
            }
        }

    }

    public void startAll() {
        Thread[] all = this.threads;
        int length = all.length;

        for (int i = 0; i < length; ++i) {
            Thread thread = all[i];
            thread.setDaemon(true);
            thread.start();
        }

    }

    public void stopAll() {
        if (this.threads != null) {
            int length = this.threads.length;

            for (int i = 0; i < length; ++i) {
                // stopAll only interrupts the threads and drops their references. It does not wait
                // for them to end.
                this.threads[i].interrupt();
                this.threads[i] = null;
            }

            this.threads = null;
        }

    }
}
