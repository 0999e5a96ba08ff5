/*
 * Does nothing at either scroll edge. RecordListFragment installs it instead of the loading
 * callback while refreshing is true.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.view.ScrollBoundaryListener;

class RecordEmptyCallback implements ScrollBoundaryListener {

	final RecordListFragment owner;
	RecordEmptyCallback(RecordListFragment recordListFragment) {
		owner = recordListFragment;
	}

	@Override
	public void onScrolledToBottom() {
	}

	@Override
	public void onScrolledToTop() {
	}

}
