/*
 * Toggles select-all in the message list's edit mode. It flips the page's allSelected flag and
 * keeps the adapter's selected ids and count, the item markers and the count label in step with
 * that flag.
 */
package com.privoro.page.account.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.privoro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心:全选按钮事件监听类
 * 
 * @className MessageCenterSelectAllListener
 */
class MessageCenterSelectAllListener implements View.OnClickListener
{
    /**
     * 账户页面
     */
    final AccountFrozenRecordFragment page;

    /**
     * 构造方法
     * @param account
     */
	MessageCenterSelectAllListener(AccountFrozenRecordFragment account)
	{
		this.page = account;
	}

	@Override
	public void onClick(View v)
	{
		// Only the views the adapter returns are restyled.
		List<TextView> editTexts = this.page.recordAdapter.getSelectedViews();
		if (this.page.allSelected == false)
		{
			this.page.allSelected = true;
			for (TextView editText : editTexts)
			{
				editText.setTextColor(1);
				editText
						.setBackgroundResource(R.drawable.img_message_ovl_red);
			}
			this.page.chooseText.setText("已选中" + this.page.messageList.size()
					+ "项");

			// Selecting all copies every message id into a new list. With 5 messages, the adapter
			// holds 5 ids with count 5, and the label shows 5.
			List<String> ids = new ArrayList<String>();
			for (Map<String, Object> item : this.page.messageList)
			{
				ids.add(item.get("id").toString());
			}
			this.page.recordAdapter.setSelectedIds(ids);

			this.page.recordAdapter
					.setSelectedCount(this.page.messageList.size());
		}
		else
		{
			this.page.allSelected = false;
			for (TextView editText : editTexts)
			{
				editText
						.setTextColor(2);
				editText
						.setBackgroundResource(R.drawable.img_messagecenter_ovl);
			}
			this.page.chooseText.setText("已选中0项");
			// Deselecting empties the adapter's existing id list in place rather than replacing
			// it.
			this.page.recordAdapter.getSelectedIds().clear();
			this.page.recordAdapter.setSelectedCount(0);
		}
	}

}
