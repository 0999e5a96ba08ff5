/*
 * Runnable that downloads an APK with an HTTP GET into a fixed file in the app's files directory,
 * showing byte progress in the given dialog. After the download, the file is installed through
 * ApkInstaller only if its signatures equal the installed app's; otherwise it is deleted. Any
 * exception is logged, closes the dialog and posts a failure toast to the main thread. The finally
 * block closes both streams and disconnects whatever the outcome.
 */
package com.privoro.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * APK下载任务
 */
class ApkDownloadTask implements Runnable {

    private final String url;
    private final ProgressDialog progressDialog;
    private final Context context;

    ApkDownloadTask(String url, ProgressDialog progressDialog, Context context) {
        this.url = url;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL _url = new URL(url);
            conn = (HttpURLConnection) _url.openConnection();
            // 5000 ms limit on connecting and on each read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");

            // getContentLength returns -1 when the server sends no length, and that value then
            // becomes the dialog's maximum.
            int fileSize = conn.getContentLength();
            progressDialog.setMax(fileSize);
            is = conn.getInputStream();
            if (is != null) {
                // Always the same file name in this app's own files folder: the installer may read
                // it, only this app may write it. The stream opened below truncates any earlier
                // download.
                File apkFile = new File(context.getFilesDir(), "tnf.apk");
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }

                fos = context.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
                byte[] buffer = new byte[512];
                int readBytes;
                int totalReadBytes = 0;
                // Reads in 512-byte chunks and reports the running byte total as progress, for
                // example 1536 after three full reads.
                while ((readBytes = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, readBytes);
                    totalReadBytes += readBytes;
                    progressDialog.setProgress(totalReadBytes);
                }

                fos.flush();
                // Closed here so the file is complete before its signatures are read. Any error
                // from closing again in the finally block is swallowed.
                fos.close();
                is.close();

                if (!isSignedLikeThisApp(apkFile)) {
                    Log.e(ApkInstaller.TAG, "APK signature does not match the installed application");
                    apkFile.delete();
                    progressDialog.cancel();
                    return;
                }

                ApkInstaller.install(context, apkFile);
                progressDialog.cancel();
            }
        } catch (IOException e) {
            // On any exception the failure is logged, the dialog is closed and the user is told.
            Log.e(ApkInstaller.TAG, "IO", e);
            onFailure();
        } catch (Exception e) {
            Log.e(ApkInstaller.TAG, "\u5b89\u88c5\u5931\u8d25", e);
            onFailure();
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void onFailure() {
        progressDialog.cancel();
        // Posting through a Handler on the main looper lets the toast be shown from whatever
        // thread runs this task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "更新失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void closeQuietly(Closeable c) {
        // Null streams are skipped and close errors are discarded, so cleanup never replaces the
        // earlier outcome.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed, or one with no signatures, counts as a mismatch.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order. If this app's own package
            // cannot be found, the result is false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
