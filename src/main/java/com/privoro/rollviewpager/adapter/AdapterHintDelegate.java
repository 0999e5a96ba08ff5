/*
 * Links the pager and its dot indicator. The adapter's virtual positions are turned into real page
 * indexes, so swipes and auto-play both move the same dot.
 */
package com.privoro.rollviewpager.adapter;

import com.privoro.rollviewpager.IndicatorCallback;
import com.privoro.rollviewpager.PagerIndicator;

/**
 * 实现手指滑动和中间自动播放的hintView联动
 */
class AdapterHintDelegate implements IndicatorCallback {

    final RollPagerAdapter adapter;

    AdapterHintDelegate(RollPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void notifyScrolled(int count, int gravity, PagerIndicator indicator) {
        // The count argument is ignored, and the indicator is rebuilt for the adapter's real page
        // count instead.
        if (indicator != null) {
            indicator.onScrolled(adapter.getRealCount(), gravity);
        }

    }

    @Override
    public void notifyCurrent(int position, PagerIndicator indicator) {
        if (indicator != null && adapter.getRealCount() > 0) {
            // Example: with 5 real pages, virtual position 1073741822 maps to dot 2. The check
            // above keeps a zero count from reaching the modulus.
            indicator.setCurrent(position % adapter.getRealCount());
        }
    }
}
