/*
 * Cancels the dialog when its button is pressed, then runs the member index's onResume again.
 */
package com.privoro.page.member;

import android.content.DialogInterface;

/**
 * 取消dialog
 *
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final MemberIndex index;

	DialogCancelListener(MemberIndex index) {
		this.index = index;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		index.onResume();
	}
}
