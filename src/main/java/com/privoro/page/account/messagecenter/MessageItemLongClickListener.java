/*
 * Toggles message edit mode on a long press. Entering shows editBar and editActionBar, hides
 * defaultBar and re-renders as messageCenterOther. Leaving reverses this without reloading the
 * messages.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AccountRecordFragment fragment;

	MessageItemLongClickListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!fragment.editMode) {
			fragment.editMode = true;
			fragment.editBar.setVisibility(View.VISIBLE);
			fragment.defaultBar.setVisibility(View.GONE);
			fragment.editActionBar.setVisibility(View.VISIBLE);
			fragment.channel = "messageCenterOther";
			fragment.showList(fragment.channel, fragment.messageList);
		} else {
			fragment.editMode = false;
			fragment.editBar.setVisibility(View.GONE);
			fragment.editActionBar.setVisibility(View.GONE);
			fragment.defaultBar.setVisibility(View.VISIBLE);
			fragment.channel = "messageCenter";
			fragment.showList(fragment.channel, fragment.messageList);
		}
		// Runs after editMode changes so that the scroll listener matches the new mode.
		fragment.updateScrollListener();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
