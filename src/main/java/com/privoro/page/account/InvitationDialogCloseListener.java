/*
 * Handles clicks on the invitation code dialog's close button by cancelling the wrapped dialog. It
 * keeps a reference to the task that created it.
 */
package com.privoro.page.account;

import android.view.View;

import com.privoro.util.DialogHelper;

class InvitationDialogCloseListener implements View.OnClickListener {

	private final DialogHelper dialog;
	final InvitationCodeTask owner;

	InvitationDialogCloseListener(InvitationCodeTask invitationCodeTask, DialogHelper dialogHelper) {
		owner = invitationCodeTask;
		this.dialog = dialogHelper;
	}

	@Override
	public void onClick(View v) { dialog.getDialog().cancel(); }
}
