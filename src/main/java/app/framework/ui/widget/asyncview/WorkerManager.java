package app.framework.ui.widget.asyncview;

/**
 * Fills processor.workers once processor.running is set, and starts a new worker in any slot
 * whose thread has ended. Worker 0 serves the request queue (memory and disk hits); the others
 * serve the download queue.
 */
class WorkerManager extends Thread {

    private final BitmapProcessor processor;

    WorkerManager(BitmapProcessor processor) {
        this.processor = processor;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        while (true) {
            if (processor.running) {
                for (int i = 0; i < processor.workers.length; i++) {
                    BitmapWorker worker = processor.workers[i];
                    if (worker == null || !worker.isAlive()) {
                        worker = new BitmapWorker(processor);
                        worker.useRequestQueue = i == 0;
                        worker.setDaemon(true);
                        processor.workers[i] = worker;
                        worker.start();
                    }
                }
            }
            try {
                sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
