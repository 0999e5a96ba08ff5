/*
 * Timer-side check that asks the handler to advance only while the view is shown and has been
 * untouched for longer than delay. The task cancels itself once the view has been collected.
 */
package com.privoro.rollviewpager;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    private WeakReference<RollPagerView> viewRef;

    public AutoScrollTask(RollPagerView rpv) {
        viewRef = new WeakReference<RollPagerView>(rpv);
    }

    @Override
    public void run() {
        RollPagerView rpv = viewRef.get();
        if (rpv != null) {
            if (rpv.isShown() && System.currentTimeMillis() - rpv.recentTouchTime > rpv.delay)
                rpv.scrollHandler.sendEmptyMessage(0);
        } else {
            this.cancel();
        }
    }
}
