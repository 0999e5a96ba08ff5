/*
 * Requests the next page of the owner's list when its scroll view reaches the bottom. The slot for
 * the owner's type gets appended set, so the reply extends the list, and its page number advances;
 * for example, message center page 1 becomes page 2. Types other than investment and messageCenter
 * use the money slot.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.view.ScrollBoundaryListener;

class RecordRefreshCallback implements ScrollBoundaryListener {

	final RecordListFragment owner;

	RecordRefreshCallback(RecordListFragment rlf) {
		owner = rlf;
	}

	@Override
	public void onScrolledToBottom() {
		owner.loadingDialog.show();
		if ("investment".equals(owner.type)) {
			owner.appended[0] = true;
			owner.pageNumbers[0]++;
			owner.investmentRequester.loadInvestRecords(3, owner.pageNumbers[0]);
		} else if ("messageCenter".equals(owner.type)) {
			owner.appended[1] = true;
			owner.pageNumbers[1]++;
			owner.messageRequester.requestMessages(0, owner.pageNumbers[1]);
		} else {
			owner.appended[2] = true;
			owner.pageNumbers[2]++;
			owner.moneyRequester.loadCapitalRecords(owner.pageNumbers[2], 1);
		}
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrolledToTop() {
	}

}
