/*
 * Task that runs a page's initView and then its refreshView, in that order.
 */
package com.privoro.page.base;

class InitRunnable implements Runnable {
	final BaseActivity activity;

	InitRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.initView();
		this.activity.refreshView();
	}
}
