package com.privoro.view.refresh;

/**
 * Shows the header's success state on the view's thread; the header then resets itself.
 */
class RefreshSuccessRunnable implements Runnable {
    final PullToRefreshBase view;

    RefreshSuccessRunnable(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getHeaderLayout().showRefreshSuccess(new HeaderResetRunnable(view));
    }
}
