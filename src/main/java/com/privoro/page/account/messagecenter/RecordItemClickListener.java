/*
 * Opens AccountMessageCenterDetail for a tapped message, passing the row's id and type as string
 * extras. The row is looked up by position in the owner's messageItems, so that list must match
 * the rows the adapter shows.
 */
package com.privoro.page.account.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privoro.page.account.AccountMessageCenterDetail;

import java.util.Map;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final RecordListFragment owner;
	RecordItemClickListener(RecordListFragment rlf){
		owner = rlf;
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map map = (Map) owner.messageItems.get(position);
				String i = String.valueOf(map.get("id"));
				Intent intent = new Intent(owner.getContext(),
						AccountMessageCenterDetail.class);
				intent.putExtra("id", i);
				intent.putExtra("type", map.get("type").toString());
				owner.startActivity(intent);
	}
}
