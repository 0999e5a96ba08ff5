/*
 * Scrolls the activity's scroll container partway up when the soft keyboard appears, and back to
 * the top when it hides.
 */
package com.privoro.page.chinapnr;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ChinapnrLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Chinapnr chinapnr;

    ChinapnrLayoutListener(Chinapnr chinapnr) {
        this.chinapnr = chinapnr;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        chinapnr.scrollView.getWindowVisibleDisplayFrame(r);
        int screenHeight = chinapnr.scrollView.getRootView().getHeight();
        // This is the number of root-view pixels hidden below the visible frame; more than 100 is
        // taken as the keyboard. For example, a root of 1920 and a visible bottom of 1100 give 820
        // and a scroll of 410.
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 100) { // 说明键盘是弹出状态
            chinapnr.scrollView.scrollTo(0, heightDifference / 2);
        } else {
            // 键盘隐藏
            chinapnr.scrollView.scrollTo(0, 0);
        }
    }
}
