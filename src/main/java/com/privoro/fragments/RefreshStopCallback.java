/*
 * Stops the home scroll view's refresh animation on the first render notification from the loan
 * list adapter; later notifications do nothing, because the flag is never cleared.
 */
package com.privoro.fragments;

import com.privoro.adapter.RenderListener;

/**
 * 刷新结束
 */


final class RefreshStopCallback implements RenderListener {

    private boolean stopped;

    final HomeFragment fragment;

    RefreshStopCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRendered() {
        if (!stopped) {
            stopped = true;
            fragment.refreshScrollView.stopRefresh();
        }
    }
}
