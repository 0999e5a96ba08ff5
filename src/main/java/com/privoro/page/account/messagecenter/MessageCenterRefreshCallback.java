/*
 * Redraws the message page when a dialog is dismissed. With messages present it picks the
 * "messageCenterOther" channel and shows the list; otherwise it picks "messageCenter" and shows
 * the default bar.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.page.dialog.DismissListener;

class MessageCenterRefreshCallback implements DismissListener
{
	final AccountFrozenRecordFragment page;

	MessageCenterRefreshCallback(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public void onDismiss()
	{
		// A null list is handled the same way as an empty one.
		if (this.page.messageList != null
				&& this.page.messageList.size() > 0)
		{
			this.page.channel = "messageCenterOther";
			this.page.showList(
					this.page.channel, this.page.messageList);
		}
		else
		{
			this.page.channel = "messageCenter";
			this.page.showDefaultBar();

		}
	}
}
