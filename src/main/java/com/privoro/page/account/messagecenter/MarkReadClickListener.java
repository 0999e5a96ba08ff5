/*
 * Collects the ids of messages to mark as read into a comma-terminated string, such as "3,9,". It
 * takes every loaded item when selectAll is set and otherwise the adapter's selected ids, then
 * calls markMessagesRead.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

import java.util.Map;

class MarkReadClickListener implements View.OnClickListener {

	final RecordListFragment page;
	
	MarkReadClickListener(RecordListFragment page) {
		super();
		this.page = page;
	}




	@Override
	public void onClick(View v) {
		// Stays disabled until the request path re-enables it. Here it is re-enabled only when
		// nothing was chosen.
		page.readText.setClickable(false);
		String ids = "";
		if (page.selectAll) {
			for (Map item : page.messageItems) {
				ids = ids + item.get("id").toString() + ",";
			}
		} else {
			page.selectedItems = page.adapter.getSelectedItems();
			for (String id : page.adapter.getSelectedIds()) {
				ids = ids + id + ",";
			}
		}
		if (!"".equals(ids)) {
			page.messageRequester.markMessagesRead(ids);
		} else {
			page.readText.setClickable(true);
			page.showAlert("选中一项或多项");
		}
	}

}
