/*
 * Volley success handler for one notice-details image. It saves the bitmap under the file name the
 * image getter chose. It then parses content again with the same imageGetter, so every img is
 * looked up anew.
 */
package com.privoro.page;

import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;

import com.android.volley.Response;

/** 内容图片加载成功回调 */
class PlatformNoticeDetailsImageResponse implements Response.Listener<Bitmap> {
    final PlatformNoticeDetails details;
    private final String fileName;

    PlatformNoticeDetailsImageResponse(PlatformNoticeDetails details, String fileName) {
        this.details = details;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        Log.d(details.logTag, "onResponse");
        details.saveBitmap(fileName, bitmap);
        details.contentView.setText(Html.fromHtml(details.content, details.imageGetter, null));
    }
}
