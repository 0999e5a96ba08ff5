/*
 * Edge listener that LoanInvestRecordFragment.onLoaded installs on the activity's PullUpToLoadMore
 * view. Reaching the top clears the rows and reloads page 1. Reaching the bottom requests the next
 * page while currentPage is below pageCount.
 */
package com.privoro.page.loandetails.tabs;

import com.privoro.view.ScrollEdgeListener;

class PullToRefreshListener implements ScrollEdgeListener {

    final LoanInvestRecordFragment owner;

    PullToRefreshListener(LoanInvestRecordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onReachBottom() {
        // Keeps the loaded rows and requests the next page while one remains.
        if (owner.currentPage < owner.pageCount) {
            owner.currentPage++;
            owner.presenter.loadLoanInvestors(owner.loanId, owner.currentPage);
        }
    }

    @Override
    public void onReachTop() {
        if (owner.recordContainer.getChildCount() > 0){
            owner.recordContainer.removeAllViews();
        }
        // Reset even when there were no rows, so with pageCount 3 later bottom edges request pages
        // 2 and 3 again.
        owner.currentPage = 1;
        owner.presenter.loadLoanInvestors(owner.loanId, owner.currentPage);
    }
}
