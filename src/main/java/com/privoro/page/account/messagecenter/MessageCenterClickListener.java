/*
 * Puts the page back into "messageCenter" mode and lets resetMessageTab redraw it.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

class MessageCenterClickListener implements View.OnClickListener {

	final RecordListFragment page;
	
	
	MessageCenterClickListener(RecordListFragment page) {
		super();
		this.page = page;
	}


	@Override
	public void onClick(View v) {
		page. type = "messageCenter";
		page.resetMessageTab();
	}

}
