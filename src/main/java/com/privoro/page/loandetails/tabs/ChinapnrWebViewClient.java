/*
 * Web view client for ChinapnrFragment that, after the default handling of each finished page
 * load, calls the owning fragment's onPageLeave.
 */
package com.privoro.page.loandetails.tabs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChinapnrWebViewClient extends WebViewClient {

    final ChinapnrFragment owner;

    ChinapnrWebViewClient(ChinapnrFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        owner.onPageLeave();
    }
}
