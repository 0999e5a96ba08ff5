/*
 * Timer task scheduled for the length of the success animation. It runs the completion callback on
 * the Timer's background thread, then cancels the release listener's timer and itself.
 */
package com.privoro.view.refresh;

import java.util.TimerTask;

class HeaderCompleteTask extends TimerTask {
    final RefreshHeaderLayout header;
    private final Runnable onComplete;

    HeaderCompleteTask(final RefreshHeaderLayout refresh, Runnable loading) {
        header = refresh;
        onComplete = loading;
    }

    @Override
    public void run() {

        onComplete.run();
        header.releaseListener.getTimer().cancel();
        super.cancel();
    }
}
