/*
 * Listener given a touch event, a scrollX value and a move flag.
 */
package com.privoro.view.refresh;

import android.view.MotionEvent;

public abstract interface ScrollListener {
    public abstract void onScroll(MotionEvent event, int scrollX, boolean move);
}
