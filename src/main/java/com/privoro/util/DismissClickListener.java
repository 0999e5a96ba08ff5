/*
 * Click handler that cancels the dialog held by the given DialogHelper; ShowInviteDialogTask
 * attaches it to the invitation-code dialog's close button.
 */
package com.privoro.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ShowInviteDialogTask parent;
	private final DialogHelper dialog;
	
	DismissClickListener(ShowInviteDialogTask parent, DialogHelper dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.getDialog().cancel();
	}
}
