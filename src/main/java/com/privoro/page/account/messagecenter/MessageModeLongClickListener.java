/*
 * A long press toggles between the two list modes, using refreshing as the flag. When the flag is
 * off, it switches to "messageCenterOther", shows the content layout and empty panel, and hides
 * the root layout. When the flag is on, it reverses all of this. Both branches re-render and
 * reattach the scroll listener.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.AdapterView;

class MessageModeLongClickListener implements AdapterView.OnItemLongClickListener {

	final RecordListFragment page;
	
	MessageModeLongClickListener(RecordListFragment page) {
		super();
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!page.refreshing) {
			page.type = "messageCenterOther";
			page.refreshing = true;
			page.contentLayout.setVisibility(View.VISIBLE);
			page.rootLayout.setVisibility(View.GONE);
			page.emptyPanel.setVisibility(View.VISIBLE);
			page.renderList(page.type, page.messageItems);
		} else {
			page.type = "messageCenter";
			page.refreshing = false;
			page.contentLayout.setVisibility(View.GONE);
			page.emptyPanel.setVisibility(View.GONE);
			page.rootLayout.setVisibility(View.VISIBLE);
			page.renderList(page.type ,page. messageItems);
		}
		page.setupScrollListener();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
