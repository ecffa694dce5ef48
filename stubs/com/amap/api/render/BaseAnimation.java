// Stand-in for the map engine's animation base (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * An animation stepped by AnimationTicker. It is running from construction; after timeout ms the
 * ticker stops it, so the next step jumps to the end. The interval between steps is not kept: the
 * ticker's caller steps it.
 */
abstract class BaseAnimation {
    final int timeout;
    long startTime = System.currentTimeMillis();
    private volatile boolean running = true;

    BaseAnimation(int interval, int timeout) {
        this.timeout = timeout;
    }

    protected abstract void onStep();

    protected abstract void onStop();

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
