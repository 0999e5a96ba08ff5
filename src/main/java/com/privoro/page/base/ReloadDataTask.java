/*
 * Task handed to AppUtils.execute on resume; it repeats bindData and then refreshView.
 */
package com.privoro.page.base;

class ReloadDataTask implements Runnable {
	final BasePageActivity page;
	ReloadDataTask(BasePageActivity pg){
		this.page = pg;
	}
	@Override
	public void run() {
		page.bindData();
		page.refreshView();
	}
}
