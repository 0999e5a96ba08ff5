package com.privoro.page.account.messagecenter;

import com.privoro.view.ConfirmCallback;

class ExperienceScrollListener implements ConfirmCallback {

	final ExperienceFragment fragment;
	
	ExperienceScrollListener(ExperienceFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onConfirm() {
		// Runs when the scroll view asks for more records.
		fragment.loadingDialog.show();
		fragment.loadingMore = true;
		fragment.pageIndex++;
		fragment.presenter.setBadge(fragment.pageIndex);
		// adapter must already exist, so a 4003 response has to arrive before the first scroll
		// load.
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onCancel() {
	}

}
