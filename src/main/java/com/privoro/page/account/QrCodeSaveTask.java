/*
 * Encodes the invitation URL as a 400 by 400 QR code, with the logo, into filePath. Only if that
 * succeeds does it post an InvitationCodeTask with the path to the invitation's UI thread.
 */
package com.privoro.page.account;

import android.graphics.Bitmap;

import com.privoro.util.QrCodeUtils;

class QrCodeSaveTask implements Runnable
{
  final InvitationShareItemClickListener listener;

  private final String url;
  private final String filePath;
  private final Bitmap bitmap;

  QrCodeSaveTask(InvitationShareItemClickListener listener, String url,Bitmap logo,
	  String filePath)
  {
	this.listener = listener;
	this.url = url;
	this.bitmap=logo;
	this.filePath = filePath;
  }

  @Override
  public void run()
  {
	if (QrCodeUtils.encodeQrToFile(url, 400, 400, bitmap, filePath)) {
	  listener.invitation.runOnUiThread(new InvitationCodeTask(this,filePath));
	}
  }
}
