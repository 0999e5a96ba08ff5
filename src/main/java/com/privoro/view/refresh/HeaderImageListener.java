package com.privoro.view.refresh;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Load callback that schedules a task after an animated image has played through once.
 */
public class HeaderImageListener implements com.b.a.h.e {
    final RefreshHeaderLayout header;
    private Timer timer;
    private TimerTask timerTask;
    private int delay;

    public HeaderImageListener(final RefreshHeaderLayout refresh) {
        header = refresh;
        delay = 0;
    }

    /**
     * Null until the first image is ready. The tasks call it only after being scheduled, so it is
     * set by then.
     */
    public Timer getTimer() {
        return timer;
    }

    public void setTimerTask(TimerTask timer) {
        this.timerTask = timer;
    }

    // Sums the frame delays of the loaded animation and runs the task once it has played.
    public boolean onResourceReady(com.b.a.d.d.b.b_2 drawable,
                                   Integer model, com.b.a.h.b.k target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // Reset so a repeated load does not add to the last total. For example, three 100 ms
        // frames give 300.
        delay = 0;
        com.b.a.d.d.d.b_2 gifDrawable = (com.b.a.d.d.d.b_2) drawable;
        com.b.a.b.a_2 decoder = gifDrawable.c();
        for (int i = 0; i < gifDrawable.f(); i++) {
            delay += decoder.a(i);
        }
        // A TimerTask can be scheduled only once, so a new task must be set before each load. A
        // fresh Timer is made each time.
        if (timerTask != null) {
            timer = new Timer();
            timer.schedule(timerTask, delay);
        }
        return false;
    }

    public boolean onLoadFailed(Exception e, Integer model, com.b.a.h.b.k target, boolean isFirstResource) {
        return false;
    }

    /**
     * Untyped callbacks forward to the typed ones. The model must be an Integer resource id.
     */
    @Override
    public boolean a(Exception e, Object model, com.b.a.h.b.k target, boolean isFirstResource) {
        return onLoadFailed(e, (Integer) model, target, isFirstResource);
    }

    @Override
    public boolean a(Object resource, Object model, com.b.a.h.b.k target, boolean isFromMemoryCache,
                     boolean isFirstResource) {
        return onResourceReady((com.b.a.d.d.b.b_2) resource, (Integer) model, target, isFromMemoryCache,
                isFirstResource);
    }
}
