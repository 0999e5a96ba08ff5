/*
 * Pull-to-refresh callback that marks the loan list fragment as loading a fresh page rather than
 * appending, then calls the fragment's refresh.
 */
package com.privoro.fragments;

import android.util.Log;

import com.privoro.view.refresh.RefreshListener;

class LoanRefreshListener implements RefreshListener {
    final LoanListFragment fragment;

    LoanRefreshListener(LoanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d(fragment.logTag, "开始刷新");
        fragment.loading = true;
        fragment.appending = false;
        fragment.refresh();
    }
}
