/*
 * Turns single taps on the pager into ItemTapListener calls. For a RollPagerAdapter the pager
 * position is mapped back to a real item with modulo.
 */
package com.privoro.rollviewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privoro.rollviewpager.adapter.RollPagerAdapter;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RollPagerView view;

    TapGestureListener(RollPagerView view) {
        this.view = view;

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.itemTapListener != null) {
            if (view.adapter instanceof RollPagerAdapter) {
                // Item 7 with 3 real items reports 1; no tap is reported when there are no real items.
                int realCount = ((RollPagerAdapter) view.adapter).getRealCount();
                if (realCount > 0) {
                    view.itemTapListener.onTap(view.viewPager.getCurrentItem() % realCount);
                }
            } else {
                // Other adapters report the pager position unchanged.
                view.itemTapListener.onTap(view.viewPager.getCurrentItem());
            }
        }
        // Returns the superclass result, so this listener does not mark the tap as consumed.
        return super.onSingleTapUp(e);
    }

}
