// Stand-in for the map engine's animation base (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * An animation stepped by AnimationTicker every interval ms. It is running from construction;
 * after timeout ms the ticker stops it, so the next step jumps to the end.
 */
abstract class BaseAnimation {
    final int interval;
    final int timeout;
    long startTime = System.currentTimeMillis();
    private volatile boolean running = true;

    BaseAnimation(int interval, int timeout) {
        this.interval = interval;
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

    /**
     * Hands this animation to the shared ticker, which steps it on its own thread.
     */
    public void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
        AnimationTicker.getInstance().start(this);
    }
}
