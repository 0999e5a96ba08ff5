package com.privoro.view.refresh;

import android.view.View;

import com.privoro.view.ViewMoveListener;

/**
 * Watches the scroll view's own scrolling. A fling that runs up into the header while no finger is
 * down and no refresh runs is stopped there (onMoveEnd returns false), and the header is hidden.
 */
class HeaderMoveListener implements ViewMoveListener {
    final PullToRefreshBase view;

    HeaderMoveListener(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void onMoved(View scrollView, int l, int t) {
        view.smoothHideHeader();
    }

    @Override
    public boolean onMoveEnd(View scrollView, int l, int t, int oldl, int oldt) {
        RefreshHeaderLayout header = view.getHeaderLayout();
        return view.touching || view.refreshing || t >= oldt || header.getVisibility() != View.VISIBLE
                || t >= header.getMeasuredHeight();
    }
}
