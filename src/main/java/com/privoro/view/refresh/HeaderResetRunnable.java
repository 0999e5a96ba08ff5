package com.privoro.view.refresh;

import android.os.Looper;

/**
 * Ends a refresh: the header goes back to its not-pulled state and is hidden again. The header's
 * success animation calls it on its Timer thread, so it then re-posts itself to the UI thread.
 */
class HeaderResetRunnable implements Runnable {
    final PullToRefreshBase view;

    HeaderResetRunnable(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(this);
            return;
        }
        view.getHeaderLayout().setRefreshType(-1);
        view.updateHeaderVisibility();
    }
}
