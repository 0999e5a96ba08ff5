/*
 * Dialog button handler that cancels its dialog, so any cancel listener runs first, then passes
 * the Index page and the stored message to ApkInstaller.install.
 */
package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.util.ApkInstaller;

class IndexCancelListener implements DialogInterface.OnClickListener {
	final Index index;
	private final String message;

	IndexCancelListener(Index index, String message) {
		this.index = index;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		ApkInstaller.install(this.index, this.message);
	}
}
