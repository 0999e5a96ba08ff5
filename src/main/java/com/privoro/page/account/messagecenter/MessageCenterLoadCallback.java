/*
 * When the dialog closes, this shows the loaded items in "messageCenterOther" mode. If
 * messageItems is null or empty, it falls back to "messageCenter" and resets the tab.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.page.dialog.DismissListener;

class MessageCenterLoadCallback implements DismissListener {

	final RecordListFragment page;
	
	MessageCenterLoadCallback(RecordListFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void onDismiss() {
		if (page.messageItems != null && page.messageItems.size() > 0) {
			page.type = "messageCenterOther";
			page.renderList(page.type, page.messageItems);
		} else {
			page.type = "messageCenter";
			page.resetMessageTab();
		}
	}

}
