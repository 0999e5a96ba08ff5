/*
 * Mirrors a WebView's load progress on ActivityPage's progress bar. It shows the bar on every
 * update and hides it once progress reaches the bar's maximum.
 */
package com.privoro.page;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final ActivityPage page;

    ProgressChromeClient(ActivityPage page) {
        this.page=page;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.page.progressBar.setVisibility(View.VISIBLE);
        this.page.progressBar.setProgress(newProgress);
        // Compares against the bar's own max, which is 100 unless changed.
        if (this.page.progressBar.getProgress() == this.page.progressBar.getMax()) {
            this.page.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
