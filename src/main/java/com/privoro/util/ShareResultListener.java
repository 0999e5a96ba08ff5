/*
 * ShareSDK callback that turns the outcome of a QQ or Weibo share into a footer toast on the
 * owner's context for cancel, success or failure. Failures are also logged with the throwable
 * under the owner's tag.
 */
package com.privoro.util;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
	final ShareHelper owner;
	
	ShareResultListener(ShareHelper owner){
		this.owner = owner;
	}
	
	public void onCancel(Platform platform, int action) {
		DialogHelper.showFooterToast(owner.context, "已取消分享");
	}

	public void onComplete(Platform platform, int action, HashMap result) {
		DialogHelper.showFooterToast(owner.context, "分享成功");
	}

	public void onError(Platform platform, int action, Throwable throwable) {
		Log.e(owner.tag, "分享失败：" + throwable.getMessage(), throwable);
		DialogHelper.showFooterToast(owner.context, "分享失败");
	}

}
