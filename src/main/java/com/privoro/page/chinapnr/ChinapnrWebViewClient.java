/*
 * Handles navigation, cookies and errors for the activity's WebView. Each resource on the app's
 * own https host gets the current session id set as its cookie as it loads. All navigation stays
 * inside the same WebView, and an HTTP 500 response shows the activity's error view. When a page
 * finishes, image loading blocked by initWebSettings is released and mixed content is allowed in
 * compatibility mode.
 */
package com.privoro.page.chinapnr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privoro.net.BaseHttpCallback;

public class ChinapnrWebViewClient extends WebViewClient {
    final Chinapnr chinapnr;

    public ChinapnrWebViewClient(Chinapnr chinapnr) {
        this.chinapnr = chinapnr;
    }

    @Override
    public void onFormResubmission(WebView view, final Message dontResend,
                                   final Message resend) {
        // This override only logs; the default handling then answers with dontResend, so form data
        // is not posted again.
        Log.w(chinapnr.logTag + ".onFormResubmission", view.getUrl() + "===" + dontResend + "===" + resend);
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Uri resourceUri = Uri.parse(url);
        if ("https".equalsIgnoreCase(resourceUri.getScheme())
                && "app.lender.example".equalsIgnoreCase(resourceUri.getHost())) {
            Log.w(chinapnr.logTag + ".onLoadResource", url);
            // The cookie value is BaseHttpCallback.sessionId, set for each matching resource url
            // so those requests carry the app's session; resources on other hosts get no cookie,
            // only a log line.
            CookieManager.getInstance().setCookie(url, BaseHttpCallback.sessionId);
        } else {
            Log.w(chinapnr.logTag + ".onLoadResource", "非服务器资源" + url);
        }
        super.onLoadResource(view, url);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Logs only the part before "?", so "a/b?x=1" becomes "a/b" and query values stay out of
        // the log.
        Log.w(chinapnr.logTag + "网页加载结束", url.split("\\?")[0]);
        // Above KitKat, meaning API 21 and later, the images blocked in initWebSettings are
        // unblocked and the mixed content mode is applied after each finished page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            chinapnr.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            chinapnr.webView.getSettings().setBlockNetworkImage(false);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.w(chinapnr.logTag + "网页加载开始", url.split("\\?")[0]);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view,
                                    WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only status 500 shows the error view; other codes are logged and the page stays as it
        // is.
        int errorCode = errorResponse.getStatusCode();
        Log.i(chinapnr.logTag, "onReceivedError: " + errorCode);
        if (errorCode == 500) {
            chinapnr.showErrorPage();// 显示错误页面
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        String url = error.getUrl();
        // A certificate error from the payment server cancels the load and logs its url; any other
        // url goes to the default handling.
        if (isPaymentServer(url)) {
            handler.cancel();
            Log.e(chinapnr.logTag, error.getUrl());
        } else {
            super.onReceivedSslError(webView, handler, error);
        }

    }

    private static boolean isPaymentServer(String url) {
        // A null url cannot match; a match needs the https scheme, that exact host and port 9043
        // together.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "203.0.113.10".equals(uri.getHost())
                && uri.getPort() == 9043;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.w(chinapnr.logTag + "网页加载时的连接的网址:", url.split("\\?")[0]);
        // Caching is reset to LOAD_DEFAULT before each navigation, and the url is then loaded in
        // this same WebView; returning true stops the system from also handling it, so links stay
        // in this WebView.
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        view.loadUrl(url);
        return true;
    }

}
