/*
 * Builds a comma-terminated id string, such as "12,15,", from every loaded item when selectAll is
 * set and otherwise from the adapter's selected ids. That string is passed to deleteMessages.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

import java.util.Map;

class DeleteClickListener implements View.OnClickListener {

	final RecordListFragment page;
	

	
	DeleteClickListener(RecordListFragment page) {
		super();
		this.page = page;
	}




	@Override
	public void onClick(View v) {
		// The button is disabled to stop repeat taps while the request is out. It is re-enabled
		// here only when nothing was chosen.
		page.deleteText.setClickable(false);
		String ids = "";
		if (page.selectAll) {
			for (Map item : page.messageItems) {
				ids = ids + item.get("id").toString() + ",";
			}
		} else {
			page.selectedItems = page.adapter.getSelectedItems();
			System.out.println("onclick === "+String.valueOf(page.selectedItems));
			for (String id : page.adapter.getSelectedIds()) {
				ids = ids + id + ",";
			}
		}
		if (!"".equals(ids)) {
			page.messageRequester.deleteMessages(ids);
		} else {
			page.deleteText.setClickable(true);
			page.showAlert("选中一项或多项");
		}
	}

}
