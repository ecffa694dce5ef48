/*
 * Moves a point from start to end in fixed-size steps on each axis and reports every intermediate
 * position to the listener. onStep moves x and y toward the end and clamps each at its target.
 * Once both reach it, running is cleared and the shared AnimationTicker is told to finish. If the
 * animation is found not running, the next step jumps straight to the end.
 */
package com.amap.api.render;

class MoveAnimation extends BaseAnimation {
    private MapPoint start;
    private MapPoint end;
    private MoveListener callback;
    private int deltaY;
    private int currentX;
    private int currentY;
    private int stepCount;
    private int stepY;
    private int stepX;
    private int deltaX;

    public MoveAnimation(int interval, int timeout, MapPoint start, MapPoint end, int duration, MoveListener callback) {
        super(interval, timeout);
        this.start = start;
        this.end = end;
        this.currentX = (int)this.start.getX();
        this.currentY = (int)this.start.getY();
        this.callback = callback;
        // Deltas are absolute distances. stepToward picks the direction each tick by comparing
        // current with target.
        this.deltaX = (int)Math.abs(end.getX() - this.start.getX());
        this.deltaY = (int)Math.abs(end.getY() - this.start.getY());
        this.computeSteps(duration);
    }

    private void computeSteps(int duration) {
        // Ticks = duration / 100, at least 2. Example: duration 500 gives 5 ticks, so deltaX 1000
        // gives stepX 200. Steps round up, so a distance shorter than the ticks still arrives.
        duration = duration / 100;
        if(duration < 2) {
            duration = 2;
        }

        this.stepX = (this.deltaX + duration - 1) / duration;
        this.stepY = (this.deltaY + duration - 1) / duration;
    }

    @Override
    protected void onStop() {
        // Reports the end of the move and asks the scheduler for one more redraw.
        this.callback.onMoveEnd();
        RedrawScheduler.getInstance().requestRedraw();
    }

    @Override
    protected void onStep() {
        int targetX = (int)this.end.getX();
        int targetY = (int)this.end.getY();
        if(!this.isRunning()) {
            this.currentX = targetX;
            this.currentY = targetY;
            // The MapPoint constructor receives y before x on both branches.
            this.callback.onMove(new MapPoint(this.currentY, this.currentX, false));
        } else {
            ++this.stepCount;
            this.currentX = this.stepToward(this.currentX, targetX, this.stepX);
            this.currentY = this.stepToward(this.currentY, targetY, this.stepY);
            this.callback.onMove(new MapPoint(this.currentY, this.currentX, false));
            if(this.currentX == targetX && this.currentY == targetY) {
                this.setRunning(false);
                this.onFinished();
            }
        }

    }

    /**
     * Example: current 0, target 450 and step 200 give 200, then 400, then 600, which clamps to
     * 450. Reaching the target resets stepCount to 0.
     */
    private int stepToward(int current, int target, int step) {
        if(target > current) {
            current += step;
            if(current >= target) {
                this.stepCount = 0;
                return target;
            }
        } else {
            current -= step;
            if(current <= target) {
                this.stepCount = 0;
                current = target;
            }
        }

        return current;
    }

    protected void onFinished() {
        AnimationTicker.getInstance().finish();
    }
}
