/*
 * Task that onResume runs to call the page's initView and then refreshView again.
 */
package com.privoro.page.base;

class ResumeRunnable implements Runnable {
	final BaseActivity activity;

	ResumeRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.initView();
		this.activity.refreshView();
	}
}
