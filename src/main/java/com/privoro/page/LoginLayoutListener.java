/*
 * Uses layout changes on the login page to detect the soft keyboard. While the keyboard is up, the
 * page scrolls and shows the forgot-password link instead of the register link.
 */
package com.privoro.page;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** 键盘弹出时适当收起界面 */
class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginPage page;

    LoginLayoutListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        page.scrollContainer.getWindowVisibleDisplayFrame(r);
        int screenHeight = page.scrollContainer.getRootView().getHeight();
        // This is the height hidden below the visible frame. For example, a root of 1920 and a
        // frame bottom of 1100 give 820, which is over 100, so the container scrolls to 410.
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 100) { // 大体上就是软键盘的高度
            page.scrollContainer.scrollTo(0, heightDifference / 2);
            page.forgetPasswordLink.setVisibility(View.VISIBLE);
            page.registerLink.setVisibility(View.GONE);
        } else {
            page.scrollContainer.scrollTo(0, 0);
            page.registerLink.setVisibility(View.VISIBLE);
            page.forgetPasswordLink.setVisibility(View.GONE);
        }
    }
}
