/*
 * Uses layout changes to detect the soft keyboard on RegisterPage and scrolls the container up by
 * half of the hidden height.
 */
package com.privoro.page;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** 键盘弹出时上移界面 */
class RegisterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RegisterPage page;

    RegisterLayoutListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        page.scrollContainer.getWindowVisibleDisplayFrame(r);
        int screenHeight = page.scrollContainer.getRootView().getHeight();
        // For example, a root of 1920 and a frame bottom of 1120 give 800. That is over 100, so
        // the page scrolls to 400; at 100 or less it scrolls back to 0.
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 100) { // 软键盘高度判定
            page.scrollContainer.scrollTo(0, heightDifference / 2);
        } else {
            page.scrollContainer.scrollTo(0, 0);
        }
    }
}
