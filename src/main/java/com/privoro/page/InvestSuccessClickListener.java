/*
 * Click listener that forwards every click on its view to the InvestSuccess page's openAccount
 * method.
 */
package com.privoro.page;

import android.view.View;

class InvestSuccessClickListener implements View.OnClickListener {
	final InvestSuccess success;

	InvestSuccessClickListener(InvestSuccess success) {
		this.success = success;
	}

	@Override
	public void onClick(View v) {
		this.success.openAccount();
	}
}
