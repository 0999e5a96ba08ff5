/*
 * Downloads the invitation share image with HTTP GET, stores the decoded bitmap in shareBitmap and
 * writes it to sharePath. If a file already exists there, it is deleted and the write is handed to
 * ImageSaveTask through AppUtils.execute; otherwise the bitmap is saved directly. Any exception is
 * logged and not rethrown.
 */
package com.privoro.page.account;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.privoro.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask implements Runnable
{
  final AccountInvitation invitation;

  ImageDownloadTask(AccountInvitation invitation)
  {
	this.invitation = invitation;
  }

  public void run()
  {
	try {
	  Log.v(invitation.logTag, "加载"+invitation.shareImageUrl);
	  URL url = new URL(invitation.shareImageUrl);
	  HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	  try {
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		InputStream in = conn.getInputStream();
		try {
		  // BitmapFactory returns null for data it cannot decode, and the save steps below still
		  // run with that value.
		  invitation.shareBitmap = BitmapFactory.decodeStream(in);
		} finally {
		  in.close();
		}
	  } finally {
		conn.disconnect();
	  }
	  File file = new File(invitation.sharePath);
	  if (file.exists()) {
		Log.w(invitation.logTag, "删除"+invitation.sharePath);
		file.delete();
		AppUtils.execute(new ImageSaveTask(this));
	  }
	  else {
		AppUtils.saveBitmap(invitation.shareBitmap, invitation.sharePath);
	  }
	} catch (Exception e) {
	  Log.e(invitation.logTag, "加载图片异常", e);
	}
  }
}
