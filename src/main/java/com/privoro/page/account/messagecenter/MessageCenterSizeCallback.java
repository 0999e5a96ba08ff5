/*
 * Makes the same choice as the load callback when the dialog closes, but without a null check, so
 * messageItems must be non-null by then.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.page.dialog.DismissListener;

class MessageCenterSizeCallback implements DismissListener {

	final RecordListFragment page;
	
	MessageCenterSizeCallback(RecordListFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void onDismiss() {
		if (page.messageItems.size() > 0) {
			page.type = "messageCenterOther";
			page.renderList(page.type, page.messageItems);
		} else {
			page.type = "messageCenter";
			page.resetMessageTab();
		}
	}

}
