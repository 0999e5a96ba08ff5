package com.privoro.page.account.messagecenter;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Sends the selected message ids to markMessagesRead as a comma-joined string with a trailing
 * comma; ids 7 and 9 give "7,9,". The button stays disabled until the 2004 reply re-enables it.
 */
class AccountRecordMarkReadClickListener implements View.OnClickListener {
	final AccountRecordFragment fragment;

	AccountRecordMarkReadClickListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.readText.setClickable(false);
		String selectedIds = "";
		if (fragment.allSelected) {
			for (Map<String, String> item : (List<Map<String, String>>) fragment.messageList) {
				selectedIds += item.get("id").toString() + ",";
			}
		} else {
			List<String> ids = fragment.recordAdapter.getSelectedIds();
			for (String id : ids) {
				selectedIds += id + ",";
			}
		}
		// With nothing selected, the button is re-enabled and a prompt is shown instead of sending
		// a request.
		if (!"".equals(selectedIds)) {
			fragment.messageRequest.markMessagesRead(selectedIds);
		} else {
			fragment.readText.setClickable(true);
			fragment.showAlert("选中一项或多项");
		}
	}
}
