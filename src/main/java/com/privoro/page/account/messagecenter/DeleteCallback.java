/*
 * Runs after the delete result alert is dismissed. With messages left, it re-renders them as
 * messageCenterOther; with none left, it switches to messageCenter and showDefaultBar reloads page
 * 1.
 */
package com.privoro.page.account.messagecenter;

import com.privoro.page.dialog.DismissListener;

class DeleteCallback implements DismissListener {
	final AccountRecordFragment fragment;

	DeleteCallback(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (fragment.messageList != null && fragment.messageList.size() > 0) {
			fragment.channel = "messageCenterOther";
			fragment.showList(fragment.channel, fragment.messageList);
		} else {
			fragment.channel = "messageCenter";
			fragment.showDefaultBar();
		}
	}
}
