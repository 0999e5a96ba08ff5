/*
 * Returns from edit mode when channelText is tapped. channel is reset before showDefaultBar, so
 * the reloaded first page renders with item clicks enabled.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

class ShowMessageCenterListener implements View.OnClickListener {
	final AccountRecordFragment fragment;

	ShowMessageCenterListener(AccountRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 显示全部
		fragment.channel = "messageCenter";
		fragment.showDefaultBar();
	}
}
