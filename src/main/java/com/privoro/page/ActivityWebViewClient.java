/*
 * Runs a single javascript: URL in the WebView after each page load of an ActivityPage. The URL
 * can hide page chrome, append a script chosen from the page path, declare a global user object
 * with login state, and define goBlackPage. Links opened inside the page load in the same WebView
 * with type=android added.
 */
package com.privoro.page;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActivityWebViewClient extends WebViewClient {
    final ActivityPage page;

    public ActivityWebViewClient(ActivityPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(page.logTag, "onPageFinished--->url=" + url);
        StringBuffer js = new StringBuffer();
        js.append("javascript:(function(){");
        // 隐藏 header
        if (page.hideHead) {
            js.append("$('header').hide();$('.comm_guang').hide();")
                    .append("$('.mx_comment_nav').hide();$('.escort_mbx').hide();")
                    .append("$('.inform_title').hide();$('.inform_comment').hide();");
        }
        // 按页面路径注入对应的 js 文件
        String baseUrl = page.baseUrl;
        // Only URLs under baseUrl that mention activity or static get a script. For example,
        // baseUrl + /activity/a.html?id=3 becomes /activity/a.js, which is then placed under the
        // script host.
        if (url.contains(baseUrl) && (url.contains("activity") || url.contains("static"))) {
            url = url.replace(baseUrl, "");
            if (url.split("\\?")[0].endsWith(".html")) {
                url = url.replace(".html", "");
            }
            if (url.contains("?")) {
                url = url.split("\\?")[0];
                url += ".js";
            } else {
                url += ".js";
            }
            url = "https://app.example/js" + url;
            // The random query value gives each injection a different URL, so a cached copy of the
            // script is not reused.
            js.append("$('body').append('<script src=\"" + url + "?random=" + Math.random() + "\"" + " type=\"text/javascript\"></script>')");
        }
        js.append("})();");
        // 向网页注入用户信息
        if (Index.isLoggedIn()) {
            // isPingSet is true only when the tracker config isSetPayPwd is exactly the string
            // true; a null value counts as false.
            js.append("var user={appType:'android',isLogined:true,isRealNamed:" + Index.userInfo.isVisible() + ",mobile:'" + Index.userInfo.getTitle() + "',isPingSet:" + "true".equals(page.tracker.getConfig("isSetPayPwd")) + "};");
        } else {
            js.append("var user={appType:'android',isLogined:false};");
        }
        // 定义返回js方法 goBlackPage
        js.append("function goBlackPage(){if(location.href=='" + page.url + "'){activity.goBlack_JS()}else{window.history.go(-1);}};");

        Log.i(page.logTag, "【执行隐藏js:" + js + "】");
        view.loadUrl(js.toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i(page.logTag, "onPageStarted--->url=" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs containing http are tagged, and the presence of ? decides the separator: x/p
        // becomes x/p?type=android.
        if (url.contains("http")) {
            if (!url.contains("?")) {
                url += "?type=android";
            } else {
                url += "&type=android";
            }
        }
        view.loadUrl(url);
        // Returning true after loading the URL here stops the WebView from also handling the
        // navigation.
        return true;
    }
}
