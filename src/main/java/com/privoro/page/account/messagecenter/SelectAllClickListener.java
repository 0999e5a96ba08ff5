/*
 * Toggles select-all. It restyles the adapter's selected views and updates the count label. It
 * then either fills the adapter's selected ids with every loaded item's id or clears them. The
 * selectAll flag it sets makes the delete and mark-read listeners take every loaded item.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.privoro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SelectAllClickListener implements View.OnClickListener {

	
	final RecordListFragment page;
	

	
	SelectAllClickListener(RecordListFragment page) {
		super();
		this.page = page;
	}




	@Override
	public void onClick(View v) {
		List<TextView> selectedViews = page.adapter.getSelectedViews();
		if (!page.selectAll) {
			page.selectAll = true;

			for (TextView textView : selectedViews) {
				textView.setTextColor(1);
				textView
						.setBackgroundResource(R.drawable.img_message_ovl_red);
			}
			// The label reads "N items selected", using the full loaded count.
			page.chooseText.setText("已选中" + page.messageItems.size() + "项");
			List<String> allIds = new ArrayList<String>();
			for (Map item : page.messageItems) {
				allIds.add(item.get("id").toString());
			}
			// With the ids and count set here, the adapter's selection matches select-all.
			page.adapter.setSelectedIds(allIds);
			page.adapter.setSelectedCount(page.messageItems.size());
		} else {
			page.selectAll = false;

			for (TextView textView : selectedViews) {
				textView.setTextColor(2);
				textView
						.setBackgroundResource(R.drawable.img_messagecenter_ovl);
			}
			// The label resets to zero selected, and the adapter's ids and count are cleared to
			// match.
			page.chooseText.setText("已选中0项");
			page.adapter.getSelectedIds().clear();
			page.adapter.setSelectedCount(0);
		}
	}

}
