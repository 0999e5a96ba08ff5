/*
 * Callback through which the view reports scroll and current-position events to an indicator.
 */
package com.privoro.rollviewpager;

public interface IndicatorCallback {
    void notifyScrolled(int count, int gravity, PagerIndicator indicator);

    void notifyCurrent(int current, PagerIndicator indicator);

}
