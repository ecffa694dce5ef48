// Stand-in for the map engine's animation ticker (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * Steps one animation at a time on a daemon thread. finish() ends the ticking.
 */
class AnimationTicker {
    private static final AnimationTicker INSTANCE = new AnimationTicker();
    BaseAnimation animation;
    int finishCount;

    static AnimationTicker getInstance() {
        return INSTANCE;
    }

    synchronized void start(final BaseAnimation started) {
        this.animation = started;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        Thread.sleep(started.interval);
                    } while (AnimationTicker.this.isCurrent(started) && AnimationTicker.this.tick());
                } catch (InterruptedException e) {
                    ;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized boolean isCurrent(BaseAnimation candidate) {
        return this.animation == candidate;
    }

    /**
     * One step of the current animation: past its timeout it is stopped first. Once it is no
     * longer running, onStop follows and the ticker lets it go. Returns whether it goes on.
     */
    synchronized boolean tick() {
        BaseAnimation current = this.animation;
        if (current == null) {
            return false;
        }
        if (System.currentTimeMillis() - current.startTime >= current.timeout) {
            current.setRunning(false);
        }
        current.onStep();
        if (!current.isRunning()) {
            if (this.animation == current) {
                this.animation = null;
            }
            current.onStop();
            return false;
        }
        return true;
    }

    synchronized void finish() {
        this.animation = null;
        ++this.finishCount;
    }
}
