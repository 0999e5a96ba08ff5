package com.privoro.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Downloads an update APK with a progress dialog (ApkDownloadTask, which checks its signature)
 * and hands the checked file to the system installer.
 */
public class ApkInstaller {

    static final String TAG = ApkInstaller.class.getSimpleName();

    public static void install(Context context, String apkUrl) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
        AppUtils.execute(new ApkDownloadTask(apkUrl, progressDialog, context));
    }

    static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
