package com.privoro.view.wheelview;

/**
 * Told by WheelView each time its current item changes, by a drag, a fling or setCurrentItem.
 */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
