/*
 * Task posted to the page's handler that shows its loading dialog on that handler's thread.
 */
package com.privoro.page.base;

class ShowDialogRunnable implements Runnable {
	final BaseActivity activity;

	ShowDialogRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.show();
	}
}
