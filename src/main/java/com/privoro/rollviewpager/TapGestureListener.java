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
                // Item 7 with 3 real items reports 1; getRealCount must be nonzero.
                view.itemTapListener.onTap(view.viewPager.getCurrentItem() % ((RollPagerAdapter) view.adapter).getRealCount());
            } else {
                view.itemTapListener.onTap(view.viewPager.getCurrentItem());
            }
        }
        // Returns the default result, so the tap is not treated as consumed here.
        return super.onSingleTapUp(e);
    }

}
