/*
 * Render callback that starts the loan list's first load once: unless the fragment is already
 * loading more, it sets loadingMore and starts the refresh view's automatic refresh.
 */
package com.privoro.fragments;

import android.util.Log;

import com.privoro.adapter.RenderListener;

class LoanInitListener implements RenderListener {
    final LoanListFragment fragment;

    LoanInitListener(LoanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRendered() {
        if (!fragment.loadingMore) {
            Log.d(fragment.logTag, "选择项目|初始化");
            fragment.loadingMore = true;
            fragment.refreshView.autoRefresh();
        }
    }
}
