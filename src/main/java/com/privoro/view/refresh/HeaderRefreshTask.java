/*
 * Timer task for the end of the pull animation. It moves the background swap onto the UI thread
 * through View.post, then cancels the pull listener's timer and itself.
 */
package com.privoro.view.refresh;

import java.util.TimerTask;

class HeaderRefreshTask extends TimerTask {

    final RefreshHeaderLayout header;

    HeaderRefreshTask(final RefreshHeaderLayout refresh) {
        header = refresh;
    }

    @Override
    public void run() {
        header.post(new HeaderHideRunnable(this));
        header.pullListener.getTimer().cancel();
        super.cancel();
    }
}
