/*
 * Re-runs the page's onResume when posted to the main Handler.
 */
package com.privoro.page.base;

class ResumeTask implements Runnable {
	final BasePageActivity page;
	ResumeTask(BasePageActivity pg){
		this.page = pg;
	}
	@Override
	public void run() {
		page.onResume();
	}
}
