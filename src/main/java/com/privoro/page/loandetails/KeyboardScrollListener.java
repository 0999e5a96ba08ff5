/*
 * On every layout pass, scrolls the activity's scroll layout up by the height hidden below the
 * visible window frame, or back to the top when little is hidden.
 */
package com.privoro.page.loandetails;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZhtLoanDetailsActivity activity;
    KeyboardScrollListener(ZhtLoanDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        this.activity.scrollLayout.getWindowVisibleDisplayFrame(visibleFrame);
        int hiddenHeight = this.activity.scrollLayout.getRootView().getHeight() - visibleFrame.bottom;
        // Example: a root height of 1920 and a visible bottom of 1200 give 720, so the layout
        // scrolls to y 720. A gap of 100 pixels or less resets it to 0.
        if (hiddenHeight > 100) {
            this.activity.scrollLayout.scrollTo(0, hiddenHeight);
        } else {
            this.activity.scrollLayout.scrollTo(0, 0);
        }
    }
}
