/*
 * Animates the refreshable view's vertical scroll by re-posting itself every 16 ms until the
 * elapsed time reaches the duration, easing with a decelerating curve. The start time is taken on
 * the first run, not at construction, so a delay before the post does not shorten the animation.
 */
package com.privoro.view.refresh;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scrolls the refreshable view from fromY to toY over the given time, one step a frame, then runs
 * onFinish if there is one.
 */
class SmoothScrollRunnable implements Runnable {
    final PullToRefreshBase view;
    private final int fromY;
    private final int toY;
    private final long duration;
    private final Runnable onFinish;
    private final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * -1 means not yet started; the first run replaces it with the current uptime.
     */
    private long startTime = -1;

    SmoothScrollRunnable(PullToRefreshBase view, int fromY, int toY, long duration, Runnable onFinish) {
        this.view = view;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (startTime == -1) {
            startTime = now;
        }
        // Progress is clamped to 1, so the last step lands exactly on toY. For example, with fromY
        // 120, toY 0 and 200 ms: at 100 ms progress is 0.5, decelerate gives 0.75, and y = 120 -
        // 90 = 30.
        float progress = Math.min(1f, (now - startTime) / (float) duration);
        int y = fromY + Math.round((toY - fromY) * interpolator.getInterpolation(progress));
        view.getRefreshableView().scrollTo(0, y);
        if (progress < 1f) {
            view.postDelayed(this, 16);
        } else if (onFinish != null) {
            onFinish.run();
        }
    }
}
