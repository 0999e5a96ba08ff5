/*
 * Supplies images to Html.fromHtml for notice details. Each img source is matched to a file in
 * external storage by its last path segment. A stored file is decoded and drawn at twice its
 * intrinsic size. Otherwise loadImage is started and null is returned.
 */
package com.privoro.page;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;

import java.io.File;

/** Html.fromHtml 第二个参数，解析 img 标签 */
class PlatformNoticeDetailsImageGetter implements Html.ImageGetter {
    final PlatformNoticeDetails details;

    PlatformNoticeDetailsImageGetter(PlatformNoticeDetails details) {
        this.details = details;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable bitmapDrawable = null;
        // For example, a/b/c.png gives c.png; a source with no slash gives the whole string.
        String fileName = source.substring(source.lastIndexOf("/") + 1, source.length());
        File file = new File(Environment.getExternalStorageDirectory(), fileName); // 文件对象，定位到 SD 卡文件
        // 判断是否存在，本例就是根据图片 URL 取文件名作为判断条件
        if (file.exists()) {
            bitmapDrawable = Drawable.createFromPath(file.getAbsolutePath()); // 直接解析图片生成 Drawable
            // createFromPath yields null when decoding fails, and that null is returned as it is.
            if (bitmapDrawable != null) {
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth() * 2, bitmapDrawable.getIntrinsicHeight() * 2);
            }
        } else {
            details.loadImage(source, fileName);
        }
        return bitmapDrawable;
    }
}
