// Stand-in for the map engine's animation ticker (a part of the map engine that can't be had).
package com.amap.api.render;

/**
 * Steps the current animation, one tick at a time. finish() ends the ticking.
 */
class AnimationTicker {
    private static final AnimationTicker INSTANCE = new AnimationTicker();
    BaseAnimation animation;
    int finishCount;

    static AnimationTicker getInstance() {
        return INSTANCE;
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
