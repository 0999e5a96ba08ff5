package com.privoro.page;

import java.util.Timer;

class LaunchLoadListener implements com.b.a.h.e {
    final Launch launch;

    LaunchLoadListener(Launch launch) {
        this.launch = launch;
    }

    public boolean onLoadFailed(Exception paramException, Integer paramModel, com.b.a.h.b.k paramTarget, boolean paramBoolean) {
        return false;
    }

    public boolean onResourceReady(com.b.a.d.d.b.b_2 paramDrawable, Integer paramModel, com.b.a.h.b.k paramTarget, boolean paramBoolean1, boolean paramBoolean2) {
        // The drawable is assumed to be this animated type, and the cast throws otherwise.
        com.b.a.d.d.d.b_2 animatedDrawable = (com.b.a.d.d.d.b_2) paramDrawable;
        com.b.a.b.a_2 decoder = animatedDrawable.c();
        // total duration of all frames, so the splash waits for the whole animation
        for (int i=0;i<animatedDrawable.f();i++) {
            launch.launchCount += decoder.a(i);
        }
        launch.splashTimer = new Timer();
        launch.splashTask = new LaunchTimeoutTask(this);
        // Runs once, 1500 ms after the summed time. For example, frames totalling 2000 put the run
        // at 3500 ms.
        launch.splashTimer.schedule(launch.splashTask,launch.launchCount+1500);
        return false;
    }

    @Override
    public boolean a(Exception paramException, Object paramModel, com.b.a.h.b.k paramTarget, boolean paramBoolean) {
        // Casts the model to Integer, so a model of any other type throws ClassCastException.
        return onLoadFailed(paramException, (Integer) paramModel, paramTarget, paramBoolean);
    }

    @Override
    public boolean a(Object paramDrawable, Object paramModel, com.b.a.h.b.k paramTarget, boolean paramBoolean1, boolean paramBoolean2) {
        return onResourceReady((com.b.a.d.d.b.b_2) paramDrawable, (Integer) paramModel, paramTarget, paramBoolean1, paramBoolean2);
    }
}
