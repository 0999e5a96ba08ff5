package com.privoro.view.wheelview;

/**
 * Told by WheelView when a touch starts moving it and when it has settled on an item.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
