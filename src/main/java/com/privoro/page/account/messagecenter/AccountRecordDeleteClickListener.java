/*
 * Gathers the ids to delete, either from every messageList row or from the adapter's selection.
 * When none are chosen it shows an alert instead of sending a request.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Sends the selected ids, joined as "7,9,", through deleteMessages. The button stays disabled until
 * the 2003 reply.
 */
class AccountRecordDeleteClickListener implements View.OnClickListener {
	final AccountRecordFragment fragment;

	AccountRecordDeleteClickListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteText.setClickable(false);
		String selectedIds = "";
		// With allSelected set, ids come from messageList and deletedItems is not refreshed,
		// because the 2003 reply then clears the whole list.
		if (fragment.allSelected) {
			for (Map<String, String> item : (List<Map<String, String>>) fragment.messageList) {
				selectedIds += item.get("id").toString() + ",";
			}
		} else {
			// Kept so the 2003 reply removes exactly these rows from messageList.
			fragment.deletedItems = fragment.recordAdapter.getSelectedItems();
			List<String> ids = fragment.recordAdapter.getSelectedIds();
			for (String id : ids) {
				selectedIds += id + ",";
			}
		}
		if (!"".equals(selectedIds)) {
			fragment.messageRequest.deleteMessages(selectedIds);
		} else {
			fragment.deleteText.setClickable(true);
			fragment.showAlert("选中一项或多项");
		}
	}
}
