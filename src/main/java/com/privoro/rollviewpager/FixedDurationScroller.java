/*
 * Scroller that overrides the pager's scroll durations. The four-argument form always uses the
 * configured duration, and the five-argument form chooses a duration by the time since the last
 * touch.
 */
package com.privoro.rollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller extends Scroller {
    final RollPagerView view;

    FixedDurationScroller(RollPagerView view, Context context, Interpolator i, int duration) {
        super(context, i);
        this.view = view;
        this.duration = duration;
    }

    private final int duration;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // Fixed duration once the last touch is older than the delay, otherwise half the requested one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With a delay of 3000 and a touch 1000 ms ago, a 600 ms request runs for 300 ms, and once
        // more than 3000 ms have passed it runs for the fixed duration.
        super.startScroll(startX, startY, dx, dy, System.currentTimeMillis() - view.recentTouchTime > view.delay ? this.duration : duration / 2);
    }
}
