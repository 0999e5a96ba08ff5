/*
 * Opens AccountMessageCenterDetail for the tapped message, passing its id and display type as
 * extras. The position indexes messageList directly, which holds while the adapter is bound to
 * that list.
 */
package com.privoro.page.account.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privoro.page.account.AccountMessageCenterDetail;

import java.util.Map;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final AccountRecordFragment fragment;

	MessageItemClickListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map itemMap = (Map) fragment.messageList.get(position);
		// String.valueOf turns a missing id into "null", while a missing type throws on toString.
		String messageId = String.valueOf(itemMap.get("id"));
		Intent intent = new Intent(fragment.getContext(),
				AccountMessageCenterDetail.class);
		intent.putExtra("id", messageId);
		intent.putExtra("type", itemMap.get("type").toString());
		fragment.startActivity(intent);
	}
}
