/*
 * Background job that writes a bitmap to the image path of the ShareHelper behind its
 * ImageDownloadTask; used after an older file at that path has been deleted.
 */
package com.privoro.util;

import android.graphics.Bitmap;

class SaveBitmapTask implements Runnable {
	final ImageDownloadTask task;
	private final Bitmap bitmap;
	
	SaveBitmapTask(ImageDownloadTask task, Bitmap bitmap){
		this.task = task;
		this.bitmap = bitmap;
	}

	public void run() {
		AppUtils.saveBitmap(bitmap, task.owner.imagePath);	
	}

}
