/*
 * Glide request listener that measures a loaded GIF and runs a task once its frames have played.
 * onResourceReady adds up the frame delays and schedules the task set through setTimerTask on a
 * new Timer; the task receives this listener's header so that it can cancel that timer. Load
 * failures are passed straight back to Glide.
 */
package com.privoro.view.refresh;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Timer;
import java.util.TimerTask;

public class HeaderImageListener implements RequestListener {
    final RefreshHeaderLayout header;
    private Timer timer;
    private TimerTask timerTask;
    private int delay;

    public HeaderImageListener(final RefreshHeaderLayout refresh) {
        header = refresh;
        delay = 0;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimerTask(TimerTask timer) {
        this.timerTask = timer;
    }

    // Sums the frame delays of the loaded animation and runs the task once it has played.
    public boolean onResourceReady(GlideDrawable drawable,
                                   Integer model, Target target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // Reset so that a repeated load does not add to the earlier total; for example, three
        // frames of 100 ms each give a delay of 300.
        delay = 0;
        // The cast requires the loaded resource to be an animated GIF.
        GifDrawable gifDrawable = (GifDrawable) drawable;
        GifDecoder decoder = gifDrawable.getDecoder();
        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
            delay += decoder.getDelay(i);
        }
        // A TimerTask can be scheduled only once, so a fresh task must be set before each load;
        // every ready resource gets a new Timer, and getTimer returns the latest one.
        if (timerTask != null) {
            timer = new Timer();
            timer.schedule(timerTask, delay);
        }
        // Returning false lets Glide go on and put the drawable into the target.
        return false;
    }

    public boolean onLoadFailed(Exception e, Integer model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return onLoadFailed(e, (Integer) model, target, isFirstResource);
    }

    /**
     * Glide calls this untyped overload; it narrows the argument types and forwards them.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                     boolean isFirstResource) {
        return onResourceReady((GlideDrawable) resource, (Integer) model, target, isFromMemoryCache,
                isFirstResource);
    }
}
