/*
 * Scroll listener used while AccountFrozenRecordFragment is in edit mode. Both callbacks do
 * nothing, so reaching either edge requests no page.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.view.ScrollBoundaryListener;

class FrozenIdleScrollListener implements ScrollBoundaryListener {

	final AccountFrozenRecordFragment fragment;

	FrozenIdleScrollListener(AccountFrozenRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolledToBottom() {

	}

	@Override
	public void onScrolledToTop() {
	}
}
