/*
 * Lets the back button of an ActivityPage hand control to the web page by running its goBlackPage
 * script function.
 */
package com.privoro.page;

import android.util.Log;
import android.view.View;

/** 返回按钮点击监听器 */
class ActivityBackClickListener implements View.OnClickListener {
    final ActivityPage page;

    ActivityBackClickListener(ActivityPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            Log.d(page.logTag, "执行js方法goBlackPage");
            // Any exception from loadUrl is only logged, so nothing else happens on that click.
            page.webView.loadUrl("javascript:goBlackPage();");
        } catch (Exception e) {
            Log.e(page.logTag, "返回上一层");
        }
    }
}
