/*
 * Dialog button handler that dismisses its dialog, which does not count as a cancel, then passes
 * the Index page and the stored message to ApkInstaller.install.
 */
package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.util.ApkInstaller;

class IndexDismissListener implements DialogInterface.OnClickListener {
	final Index index;
	private final String message;

	IndexDismissListener(Index index, String message) {
		this.index = index;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApkInstaller.install(this.index, this.message);
	}
}
