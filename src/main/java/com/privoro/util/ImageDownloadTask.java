/*
 * Background job that downloads the owner's imageUrl over HTTP, decodes it to a Bitmap and saves
 * it to the owner's imagePath, replacing any file already there. Any exception is logged and
 * swallowed, and then nothing is written.
 */
package com.privoro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片载入
 */
class ImageDownloadTask implements Runnable{ 
	final ShareHelper owner;
	
	ImageDownloadTask(ShareHelper owner){
		this.owner = owner;
	}
	public void run(){
		try {
			Log.v(owner.tag, "加载" + owner.imageUrl);
			HttpURLConnection conn = (HttpURLConnection) new URL(owner.imageUrl).openConnection();
			// The 5000 ms limit covers only connecting; no read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			Bitmap bm;
			InputStream in = null;
			try {
				in = conn.getInputStream();
				// decodeStream returns null when the bytes are not a decodable image, and that
				// null is passed on to the save.
				bm = BitmapFactory.decodeStream(in);
			} finally {
				// The nested finally still disconnects even if closing the stream throws.
				try {
					if (in != null) in.close();
				} finally {
					conn.disconnect();
				}
			}

			File img = new File(owner.imagePath);
			
			// An existing file is deleted first and the save runs as a separate background task;
			// otherwise the bitmap is saved on this thread.
			if (img.exists()) {
				Log.w(owner.tag, "删除" + owner.imagePath);
				img.delete();
				AppUtils.execute(new SaveBitmapTask(this, bm));
			} else {
				AppUtils.saveBitmap(bm, owner.imagePath);
			}
		} catch(Exception e){
			Log.e(owner.tag, "加载图片异常", e);
		}
	}
}
