/*
 * Scroll listener on the invest-record scroll view. When scrolling stops at the bottom, it
 * requests the next page of investors, or shows a bottom toast once currentPage passes pageCount.
 */
package com.privoro.page.loandetails.tabs;

import android.view.View;

import com.privoro.util.DialogHelper;
import com.privoro.view.ViewMoveListener;

class LoadMoreScrollListener implements ViewMoveListener {

    final LoanInvestRecordFragment owner;

    LoadMoreScrollListener(LoanInvestRecordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onMoved(View v, int l, int t) {}

    @Override
    public boolean onMoveEnd(View v, int l, int t, int oldl, int oldt) {
        // Bottom test: the container's height equals the scroll offset t plus the visible height,
        // e.g. 1200 == 800 + 400.
        if (owner.recordContainer.getHeight() == (t + v.getHeight())){
            // Incremented before the check, so with pageCount 3 and currentPage 3 it becomes 4 and
            // the toast shows instead of a request.
            owner.currentPage++;
            if(owner.currentPage > owner.pageCount ){
                DialogHelper.showFooterToast(owner.getContext(), "别扯了，到底啦！");
            } else {
                owner.presenter.loadLoanInvestors(owner.loanId, owner.currentPage);
            }
        }
        return true;
    }
}
