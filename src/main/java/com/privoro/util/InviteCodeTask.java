/*
 * Background job that turns the owner's shareUrl into a 400 by 400 QR code, using the given
 * bitmap, in a file at path. If encoding succeeds and the owner's context is an Activity, it shows
 * that file in a dialog on the UI thread.
 */
package com.privoro.util;

import android.app.Activity;
import android.graphics.Bitmap;

class InviteCodeTask implements Runnable{
	final ShareHelper owner;
	private final Bitmap bitmap;
	private final String path;
	
	InviteCodeTask(ShareHelper owner, Bitmap bitmap, String path){
		this.owner = owner;
		this.bitmap = bitmap;
		this.path = path;
	}
	
	public void run(){
		if (QrCodeUtils.encodeQrToFile(owner.shareUrl, 400, 400, bitmap, path)){
			// Dialogs need an Activity and the UI thread, so with any other context no dialog
			// appears.
			if (owner.context instanceof Activity){
				//打开对话框
				((Activity) owner.context).runOnUiThread(new ShowInviteDialogTask(this, path));
			}
		}
	}
}
