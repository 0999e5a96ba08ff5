/*
 * Builds the problem-type SelectDialog from page.problemTypes and stores it in page.typeDialog, as
 * a Runnable that can be posted to run later.
 */
package com.privoro.page.setting;

import com.privoro.R;
import com.privoro.page.dialog.SelectDialog;

class ShowFeedbackTypeDialogTask implements Runnable {
	final UserFeedBackPage page;

	ShowFeedbackTypeDialogTask(UserFeedBackPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.typeDialog = SelectDialog.create(page,
				R.layout.dialog_select, page.problemTypes,
				"问题类型", R.drawable.img_userfeedback, page);
	}
}
