/*
 * Main-thread step of auto-play that advances the pager one item, wrapping to 0 past the last
 * item, and moves the indicator to match.
 */
package com.privoro.rollviewpager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AutoScrollHandler extends Handler {
    /**
     * A weak reference keeps pending messages from holding a discarded view, and such a message
     * then does nothing.
     */
    private WeakReference<RollPagerView> viewRef;

    public AutoScrollHandler(RollPagerView rpv) {
        viewRef = new WeakReference<RollPagerView>(rpv);
    }

    @Override
    public void handleMessage(Message msg) {
        RollPagerView rpv = viewRef.get();
        if (rpv == null) {
            return;
        }
        int nextPosition = rpv.getViewPager().getCurrentItem() + 1;
        // With 5 items, position 4 moves to 5, which wraps to 0.
        if (nextPosition >= rpv.adapter.getCount()) {
            nextPosition = 0;
        }
        rpv.getViewPager().setCurrentItem(nextPosition);
        rpv.indicatorCallback.notifyCurrent(nextPosition, (PagerIndicator) rpv.indicator);
        // Stops auto-play when at most one item exists.
        if (rpv.adapter.getCount() <= 1)
            rpv.stopPlay();
    }
	
}
