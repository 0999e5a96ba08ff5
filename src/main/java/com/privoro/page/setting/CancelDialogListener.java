package com.privoro.page.setting;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelDialogListener implements OnClickListener {

	final ToSettingPassword page;

	CancelDialogListener(ToSettingPassword page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog, cancels the page's pending request, then logs out.
		dialog.cancel();
		page.request.cancel();
		page.logout();
	}

}
