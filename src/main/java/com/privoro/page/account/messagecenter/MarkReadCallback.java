/*
 * After the mark-read alert is dismissed, re-renders messageList as messageCenterOther, keeping
 * item clicks disabled. The rows are not reloaded.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.page.dialog.DismissListener;

class MarkReadCallback implements DismissListener {
	final AccountRecordFragment fragment;

	MarkReadCallback(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.channel = "messageCenterOther";
		fragment.showList(fragment.channel, fragment.messageList);
	}
}
