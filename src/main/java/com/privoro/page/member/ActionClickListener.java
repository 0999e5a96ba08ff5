/*
 * Hides the loading indicator of the index presenter's page when the attached view is clicked.
 */
package com.privoro.page.member;

import android.view.View;

/**
 * 收起progresssdialog
 */
class ActionClickListener implements View.OnClickListener {
	final MemberIndex index;

	ActionClickListener(MemberIndex index) {
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		
		index.presenter.getPage().hideLoading();
	}
}
