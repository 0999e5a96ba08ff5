/*
 * Toggles selection of every message in AccountRecordFragment. Selecting sets allSelected,
 * restyles each view the adapter reports as selected, and copies every id in messageList into the
 * adapter. With 5 rows, chooseText shows a count of 5 and the adapter gets five ids. Deselecting
 * reverses the styling and zeroes the count and the ids.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.privoro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountRecordSelectAllClickListener implements View.OnClickListener {
	final AccountRecordFragment fragment;

	AccountRecordSelectAllClickListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		List selectedViews = fragment.recordAdapter.getSelectedViews();
		// allSelected also makes the delete and mark-read listeners take ids from messageList
		// directly.
		if (!fragment.allSelected) {
			fragment.allSelected = true;
			for (TextView selectedView : (List<TextView>) selectedViews) {
				selectedView.setTextColor(1);
				selectedView.setBackgroundResource(R.drawable.img_message_ovl_red);
			}
			fragment.chooseText
					.setText("已选中" + fragment.messageList.size() + "项");
			// record selected ids
			List selectedIds = new ArrayList();
			for (Map<String, String> itemMap : (List<Map<String, String>>) fragment.messageList) {
				selectedIds.add(itemMap.get("id").toString());
			}
			fragment.recordAdapter.setSelectedIds(selectedIds);
			fragment.recordAdapter.setSelectedCount(fragment.messageList.size());
		} else {
			fragment.allSelected = false;
			for (TextView selectedView : (List<TextView>) selectedViews) {
				selectedView.setTextColor(2);
				selectedView.setBackgroundResource(R.drawable.img_messagecenter_ovl);
			}
			fragment.chooseText.setText("已选中0项");
			fragment.recordAdapter.setSelectedCount(0);
			fragment.recordAdapter.getSelectedIds().clear();
		}
	}
}
