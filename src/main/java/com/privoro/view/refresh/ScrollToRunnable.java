package com.privoro.view.refresh;

/**
 * Applies a scroll posted by PullToRefreshScrollView.scrollTo to the refreshable view, which holds
 * the header and the content.
 */
class ScrollToRunnable implements Runnable {
    final PullToRefreshBase view;
    private final int x;
    private final int y;

    ScrollToRunnable(PullToRefreshBase view, int x, int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.getRefreshableView().scrollTo(x, y);
    }
}
