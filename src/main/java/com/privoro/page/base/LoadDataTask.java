/*
 * Background task for the first load: it runs the page's bindData and then refreshView.
 */
package com.privoro.page.base;

class LoadDataTask implements Runnable {
	final BasePageActivity page;
	LoadDataTask(BasePageActivity pg){
		this.page = pg;
	}
	@Override
	public void run() {
		page.bindData();
		page.refreshView();
	}
}
