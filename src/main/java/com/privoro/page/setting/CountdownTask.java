/*
 * Runs on the timer thread and posts each countdown step to the page's main handler.
 */
package com.privoro.page.setting;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final UpdateBankMobile page;

	CountdownTask(UpdateBankMobile page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.mainHandler.post(new CountdownTick(this));
	}
}
