/*
 * Leaves edit mode when cancel is tapped by clearing editMode, hiding both edit bars, showing the
 * default bar and redrawing the list with the "messageCenter" channel, which undoes what the
 * long-click listener sets up.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

/**
 * 消息中心:编辑取消按钮事件监听类
 * 
 * @className MessageCenterEditCancelListener
 */
class MessageCenterEditCancelListener implements View.OnClickListener
{
    /**
     * 账户页面
     */
    final AccountFrozenRecordFragment page;

    /**
     * 构造方法
     * @param account
     */
	MessageCenterEditCancelListener(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public void onClick(View v)
	{
		this.page.editMode = false;
		this.page.editBar.setVisibility(View.GONE);
		this.page.editActionBar.setVisibility(View.GONE);
		this.page.defaultBar.setVisibility(View.VISIBLE);
		this.page.showList("messageCenter", this.page.messageList);
	}
}
