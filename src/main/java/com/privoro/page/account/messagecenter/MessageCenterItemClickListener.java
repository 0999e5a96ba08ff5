/*
 * Opens the detail screen for a tapped message, passing the row's id and type as string extras.
 */
package com.privoro.page.account.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privoro.page.account.AccountMessageCenterDetail;

import java.util.Map;

class MessageCenterItemClickListener implements AdapterView.OnItemClickListener
{
	final AccountFrozenRecordFragment page;

	MessageCenterItemClickListener(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
	{
		// The position indexes messageList directly, so the rows on screen must be in the same
		// order as messageList.
		Map<String, Object> item = this.page.messageList.get(position);
		String id = String.valueOf(item.get("id"));
		Intent intent = new Intent(this.page.getContext(), AccountMessageCenterDetail.class);
		intent.putExtra("id", id);
		intent.putExtra("type", item.get("type").toString());
		this.page.startActivity(intent);
	}

}
