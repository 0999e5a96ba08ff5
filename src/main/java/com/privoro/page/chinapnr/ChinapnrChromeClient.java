/*
 * Drives the activity's progress bar from page load progress and, on Android versions before 6.0,
 * detects error pages by their title.
 */
package com.privoro.page.chinapnr;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChinapnrChromeClient extends WebChromeClient {
    final Chinapnr chinapnr;

    public ChinapnrChromeClient(Chinapnr chinapnr) {
        this.chinapnr = chinapnr;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is shown on every update and hidden once progress reaches its max (for example,
        // 100 of 100); a later load shows it again.
        chinapnr.progressBar.setVisibility(View.VISIBLE);
        chinapnr.progressBar.setProgress(newProgress);
        if (chinapnr.progressBar.getProgress() == chinapnr.progressBar.getMax()) {
            chinapnr.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // onReceivedHttpError only exists from API 23, so older versions fall back to checking the
        // page title for "500" or "Error".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0以下执行
            if (title.contains("500")
                    || title.contains("Error")) {
                chinapnr.showErrorPage();
            }
        }
    }
}
