package com.privoro.page.loandetails.tabs;

import com.privoro.view.ScrollEdgeListener;

class PullToRefreshListener implements ScrollEdgeListener {

    final LoanInvestRecordFragment owner;

    PullToRefreshListener(LoanInvestRecordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onReachBottom() {
        // Clears the rows without requesting anything.
        owner.recordContainer.removeAllViews();
    }

    @Override
    public void onReachTop() {
        // Pulling at the top reloads from page 1 into an empty container.
        if (owner.recordContainer.getChildCount() > 0){
            owner.recordContainer.removeAllViews();
        }
        owner.currentPage = 1;
        owner.presenter.loadRepaymentPage(owner.loanId, owner.currentPage);
    }
}
