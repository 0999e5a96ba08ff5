package com.privoro.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.privoro.f.a.account.AccountRequest;
import com.privoro.page.base.PageView;
import com.privoro.page.dialog.CustomDialog;

/**
 * The activity must implement PageView, or the cast on click throws ClassCastException.
 */
class OpenPageClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	OpenPageClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {
		// The remember choice is saved only when the dialog's remember-choice option is set. The
		// dialog closes either way.
		if (CustomDialog.isRememberChoice()) {
			AccountRequest request = new AccountRequest((PageView) activity);
			request.updateRememberChoice();
		}
		dialog.cancel();
	}
}
