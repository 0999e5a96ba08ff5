package com.privoro.page.account.messagecenter;

import com.privoro.view.ScrollBoundaryListener;

class ExperienceScrollListener implements ScrollBoundaryListener {

	final ExperienceFragment fragment;
	
	ExperienceScrollListener(ExperienceFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onScrolledToBottom() {
		// Runs when the scroll view asks for more records.
		fragment.loadingDialog.show();
		fragment.loadingMore = true;
		fragment.pageIndex++;
		fragment.presenter.loadExperienceRecords(fragment.pageIndex);
		// adapter exists only once a 4003 response has arrived, so it may still be null on the
		// first scroll load.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrolledToTop() {
	}

}
