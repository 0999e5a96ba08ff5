/*
 * Forwards scroll and current-position events directly to the given PagerIndicator and does
 * nothing when the indicator is null.
 */
package com.privoro.rollviewpager;

class IndicatorCallbackDispatcher implements IndicatorCallback {
    final RollPagerView view;

    IndicatorCallbackDispatcher(RollPagerView view) {
        this.view = view;

    }

    @Override
    public void notifyScrolled(int count, int gravity, PagerIndicator indicator) {
        if (indicator != null) {
            indicator.onScrolled(count, gravity);
        }
    }

    @Override
    public void notifyCurrent(int current, PagerIndicator indicator) {
        // The null check lets the view run with no indicator at all.
        if (indicator != null) {
            indicator.setCurrent(current);
        }
    }
}
