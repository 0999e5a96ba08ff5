/*
 * Shows a footer toast for share results: what 0 reports success, what 1 reports failure, and any
 * other code is ignored.
 */
package com.privoro.page.account;

import android.os.Handler;
import android.os.Message;

import com.privoro.util.DialogHelper;

class ShareResultHandler extends Handler
{
  final AccountInvitation invitation;

  ShareResultHandler(AccountInvitation inv)
  {
	this.invitation = inv;
  }

  public void handleMessage(Message msg)
  {
	switch (msg.what) {
	  case 0:
		DialogHelper.showFooterToast(invitation, "分享成功");
		break;
	  case 1:
		DialogHelper.showFooterToast(invitation, "分享失败");
		break;
	}
  }
}
