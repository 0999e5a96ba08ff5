/*
 * Loads the next page of score records when the owner's list reaches the bottom. It shows the
 * loading dialog, sets appending and advances pageNo first. Reaching the top does nothing.
 */
package com.privoro.page.account;

import com.privoro.view.ScrollBoundaryListener;

class ScoreCallback implements ScrollBoundaryListener {

	final AccountMyScore owner;

	ScoreCallback(AccountMyScore ams) {
		owner = ams;
	}

	@Override
	public void onScrolledToBottom() {
		owner.loadingDialog.show();
		owner.appending =true;
		owner.pageNo++;
		owner.scoreRequest.loadScoreRecords(owner.pageNo);
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrolledToTop() {
	}

}
