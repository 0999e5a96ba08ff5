/*
 * Toggles edit mode on a long press. Entering it shows the edit bars and redraws the list with the
 * "messageCenterOther" channel, while leaving it restores the default bar and the "messageCenter"
 * channel. In both cases the page's scroll listener is refreshed afterwards.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.AdapterView;

class MessageCenterLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AccountFrozenRecordFragment page;

	MessageCenterLongClickListener(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		if (!this.page.editMode)
		{
			this.page.editMode = true;
			this.page.editBar.setVisibility(View.VISIBLE);// 显示编辑栏
			this.page.defaultBar.setVisibility(View.GONE);
			this.page.editActionBar.setVisibility(View.VISIBLE);
			this.page.showList(
					"messageCenterOther", this.page.messageList);
		}
		else
		{
			this.page.editMode = false;
			this.page.editBar.setVisibility(View.GONE);
			this.page.editActionBar.setVisibility(View.GONE);
			this.page.defaultBar.setVisibility(View.VISIBLE);
			this.page.showList("messageCenter", this.page.messageList);
		}

		this.page.updateScrollListener();
		// Returning false reports the long press as not consumed.
		return false;
	}

}
