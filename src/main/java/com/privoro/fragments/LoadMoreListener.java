package com.privoro.fragments;

import android.view.View;

import com.privoro.view.ScrollEndListener;

/**
 * Only onScrolledToBottom acts: it requests the next page of the current tab.
 */
class LoadMoreListener implements ScrollEndListener {

    final LoanListFragment owner;

    LoadMoreListener(LoanListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onPositionChanged(View view, int x, int y) {
    }

    @Override
    public void onScrolledToBottom() {
        owner.loadingDialog.show();
        // Set before the request so the response is appended. The page counter is incremented
        // first, so page 1 leads to a request for page 2.
        owner.appending = true;
        // 投标加载
        if ("zcb".equals(owner.currentTab)) {
            owner.pageCounts[0]++;
            owner.sortType = 1;
            owner.loader.loadLoans(owner.pageCounts[0], owner.sortType);
        } else if ("zht".equals(owner.currentTab)) {
            owner.pageCounts[1]++;
            owner.sortType = 3;
            owner.loader.loadLoans(owner.pageCounts[1], owner.sortType);
        } else if ("xsb".equals(owner.currentTab)) {
            owner.pageCounts[2]++;
            owner.sortType = 2;
            owner.loader.loadLoans(owner.pageCounts[2], owner.sortType);
        }

        // The adapter exists only once a response has arrived, so it may still be null here.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
