package com.privoro.page.account.messagecenter;

import com.privoro.view.ConfirmCallback;

/**
 * Installed while refreshing is set, so reaching the bottom loads nothing.
 */
class RecordEmptyCallback implements ConfirmCallback {

	final RecordListFragment owner;
	RecordEmptyCallback(RecordListFragment recordListFragment) {
		owner = recordListFragment;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}

}
