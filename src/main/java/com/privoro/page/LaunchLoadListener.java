/*
 * Glide request listener for the launch GIF. When the GIF is ready, it adds all frame delays to
 * Launch.launchCount and schedules LaunchTimeoutTask to call showAdvertisement 1.5 s after that
 * total. The Object-typed overrides only cast and forward to the typed methods.
 */
package com.privoro.page;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Timer;

class LaunchLoadListener implements RequestListener {
    final Launch launch;

    LaunchLoadListener(Launch launch) {
        this.launch = launch;
    }

    public boolean onLoadFailed(Exception e, Integer model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide; no timer is scheduled on this path.
        return false;
    }

    public boolean onResourceReady(GlideDrawable resource, Integer model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The cast expects the loaded resource to be a GIF, which is needed to read per-frame
        // delays.
        GifDrawable animatedDrawable = (GifDrawable) resource;
        GifDecoder decoder = animatedDrawable.getDecoder();
        // total duration of all frames, so the splash waits for the whole animation
        for (int i=0;i<animatedDrawable.getFrameCount();i++) {
            launch.launchCount += decoder.getDelay(i);
        }
        launch.splashTimer = new Timer();
        launch.splashTask = new LaunchTimeoutTask(this);
        // The delay is the summed frame time plus 1500 ms, e.g. 20 frames of 50 ms give 1000 +
        // 1500 = 2500 ms.
        launch.splashTimer.schedule(launch.splashTask,launch.launchCount+1500);
        // Returning false lets Glide go on to show the resource in its target.
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return onLoadFailed(e, (Integer) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((GlideDrawable) resource, (Integer) model, target, isFromMemoryCache, isFirstResource);
    }
}
