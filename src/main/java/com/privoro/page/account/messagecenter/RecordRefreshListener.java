/*
 * Requests the next page of AccountRecordFragment's channel when its scroll view reaches the
 * bottom. It sets the channel's pageLoaded flag first so the reply is appended, then increments
 * the page and sends it with the same fixed arguments onLoad uses. Reaching the top does nothing.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.view.ScrollBoundaryListener;

class RecordRefreshListener implements ScrollBoundaryListener {
	final AccountRecordFragment fragment;
	RecordRefreshListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrolledToBottom() {
		fragment.loadingDialog.show();
		// 获取列表并显示
		if ("investment".equals(fragment.channel)) {
			fragment.pageLoaded[0] = true;
			fragment.pageNumbers[0]++;
			fragment.investmentRequest.loadInvestRecords(
					2, fragment.pageNumbers[0]);
		} else if ("messageCenter"
				.equals(fragment.channel)) {
			fragment.pageLoaded[1] = true;
			fragment.pageNumbers[1]++;
			fragment.messageRequest.requestMessages(
					2, fragment.pageNumbers[1]);
		} else {
			fragment.pageLoaded[2] = true;
			fragment.pageNumbers[2]++;
			fragment.moneyRequest.loadCapitalRecords(fragment.pageNumbers[2],
					0);
		}
		// Refreshes the current adapter. The fetched page is added later by onUiUpdate, which also
		// rebuilds the adapter.
		if (fragment.recordAdapter != null) {
			fragment.recordAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onScrolledToTop() {
		
	}
	
}
