/*
 * Handles the delete button of the message list by joining the ids to delete into one
 * comma-separated string and passing it to the page's message request. When nothing is chosen, it
 * re-enables the button and shows a prompt instead.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;

import java.util.Map;

/**
 * 消息中心:删除按钮事件监听类
 * 
 * @className MessageCenterDeleteListener
 */
class MessageCenterDeleteListener implements View.OnClickListener
{
    /**
     * 账户页面
     */
    final AccountFrozenRecordFragment page;

    /**
     * 构造方法
     * @param account
     */
	MessageCenterDeleteListener(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public void onClick(View v)
	{
		String ids = "";
		// The button is disabled before the request so a second tap cannot send it twice; this
		// listener re-enables it only on the empty branch.
		this.page.deleteText.setClickable(false);
		if (this.page.allSelected == true)
		{
			for (Map<String, Object> item : this.page.messageList)
			{
				// Each id gets a trailing comma, so ids 7 and 9 give "7,9,".
				ids += item.get("id").toString() + ",";
			}
		}
		else
		{
			// 缓存需要删除的消息
			this.page.deletedItems = this.page.recordAdapter.getSelectedItems();

			for (String id : this.page.recordAdapter.getSelectedIds())
			{
				ids += id + ",";
			}
		}
		if (!"".equals(ids))
		{
			this.page.messageRequest.deleteMessages(ids);
		}
		else
		{
			this.page.deleteText.setClickable(true);
			this.page.showAlert("选中一项或多项");
		}

	}
}
