/*
 * Writes the invitation's shareBitmap to sharePath, reaching both through the download task that
 * scheduled it.
 */
package com.privoro.page.account;

import com.privoro.util.AppUtils;

class ImageSaveTask implements Runnable
{
  final ImageDownloadTask task;

  ImageSaveTask(ImageDownloadTask task)
  {
	this.task = task;
  }

  @Override
  public void run()
  {
	AppUtils.saveBitmap(task.invitation.shareBitmap,
		task.invitation.sharePath);
  }
}
