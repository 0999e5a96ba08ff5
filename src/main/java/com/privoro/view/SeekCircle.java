/*
 * Subclass of SeekArcView that reports progress changes to a SeekCircleChangeListener. Changes go
 * through two paths: setProgress goes through updateProgress, which calls the base
 * setProgressInternal directly, and every other call of setProgressInternal reaches the override.
 * Either way the listener hears only when the base reports a change, always with fromUser false.
 */
package com.privoro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SeekCircle extends SeekArcView {
    private boolean tracking = false;
    private SeekCircleChangeListener changeListener;
    private int progress2 = 0;

    public SeekCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekCircle(Context context) {
        super(context);
    }

    /**
     * Calls the base setter directly and skips this class's override, so a change is reported
     * once. It comes from code, not from the user, so fromUser is false.
     */
    private void updateProgress(int progress) {
        if (super.setProgressInternal(progress)) {
            if (changeListener != null) {
                changeListener.onProgressChanged(this, progress, false);
            }
        }
    }

    @Override
    protected boolean setProgressInternal(int progress) {
        // The listener fires only when the base reports that the value changed, so setting the
        // same value again sends nothing.
        boolean updated = super.setProgressInternal(progress);
        if (updated) {
            if (changeListener != null) {
                changeListener.onProgressChanged(this, progress, false);
            }
        }
        return updated;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * A new listener replaces the previous one, and null stops notifications.
     */
    public void setOnSeekCircleChangeListener(SeekCircleChangeListener l) {
        changeListener = l;
    }

    @Override
    public void setProgress(int progress) {
        updateProgress(progress);
    }
}
