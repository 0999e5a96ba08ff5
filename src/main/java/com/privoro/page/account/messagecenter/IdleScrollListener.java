package com.privoro.page.account.messagecenter;

import com.privoro.view.ConfirmCallback;

/**
 * No-op scroll callback used in edit mode, so reaching the end never pages.
 */
class IdleScrollListener implements ConfirmCallback {

	final AccountRecordFragment fragment;

	IdleScrollListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {
	}
}
