/*
 * Shows the page's loading dialog when posted to the main Handler.
 */
package com.privoro.page.base;

class ShowLoadingTask implements Runnable{
	final BasePageActivity page;
	ShowLoadingTask(BasePageActivity pg){
		this.page = pg;
	}
	@Override
	public void run() {
		page.loadingDialog.show();
	}
}
