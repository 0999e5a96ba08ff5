/*
 * Sends a tap in the share panel to a channel chosen by the label at that position in shareLabels,
 * so the label array must match the panel's order. Every channel gets a registration link that
 * ends with the user's mobile as the invitation code. WeChat uses shareWeChatWebpage with 0 or 1,
 * QQ and Weibo go through shareToPlatform, SMS goes through sendSms, and face-to-face invitation
 * renders a QR code file.
 */
package com.privoro.page.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.privoro.R;
import com.privoro.util.AppUtils;

import java.io.File;

/**
 * 分享面板视图的点击代理
 */
class InvitationShareItemClickListener implements AdapterView.OnItemClickListener
{
  final AccountInvitation invitation;

  InvitationShareItemClickListener(AccountInvitation invitation)
  {
	this.invitation = invitation;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
	String shareUrl="https://m.portal.example/register?invitedCode=";
	String url =shareUrl+ invitation.userMobile;
	if ("微信".equals(invitation.shareLabels[pos])) {
	  invitation.shareWeChatWebpage(0, url,
		  invitation.shareTitle, invitation.shareDesc, invitation.sharePath);
	}
	else if ("朋友圈".equals(invitation.shareLabels[pos])) {
	  invitation.shareWeChatWebpage(1, url,
		  invitation.shareTitle, invitation.shareDesc, invitation.sharePath);
	}
	else if ("QQ".equals(invitation.shareLabels[pos])) {
	  invitation.shareToPlatform(invitation.shareDesc, invitation.shareTitle,
		  invitation.sharePath, QQ.NAME, url);
	}
	else if ("短信".equals(invitation.shareLabels[pos])) {
	  invitation.sendSms(url, "");
	}
	else if ("面对面邀请".equals(invitation.shareLabels[pos])) {
	  // The QR image goes to qr_invitation.jpg in the storage path, together with the logo bitmap,
	  // and QrCodeSaveTask builds it through AppUtils.execute.
	  String dest = invitation.getStoragePath(invitation)+File.separator+"qr_invitation.jpg";
	  Bitmap logo=BitmapFactory.decodeResource(invitation.getResources(),
				R.drawable.img_index_nologin_logo);
	  AppUtils.execute(new QrCodeSaveTask(this, url,logo,dest));
	}
	else if ("微博".equals(invitation.shareLabels[pos])) {
	  invitation.shareToPlatform(invitation.shareDesc, invitation.shareTitle,
		  invitation.sharePath, SinaWeibo.NAME, url);
	}
  }

}
