/*
 * Turns ShareSDK platform callbacks into messages on the invitation's handler. Completion sends
 * what 0; an error is logged and sends what 1. ShareResultHandler shows these as success or
 * failure toasts. Cancellation sends nothing.
 */
package com.privoro.page.account;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener
{
  final AccountInvitation invitation;

  ShareActionListener(AccountInvitation invitation)
  {
	this.invitation = invitation;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {}

  @SuppressWarnings("rawtypes")
  @Override
  public void onComplete(Platform platform, int action, HashMap result)
  {
	Message msg = invitation.handler.obtainMessage();
	msg.what = 0;
	invitation.handler.sendMessage(msg);
  }

  @Override
  public void onError(Platform platform, int action, Throwable err)
  {
	Log.e(invitation.logTag, "分享失败：" + err.getMessage(), err);

	Message msg = invitation.handler.obtainMessage();
	msg.what = 1;
	invitation.handler.sendMessage(msg);
  }
}
