/*
 * On each global layout, scrolls the content view up by the height of whatever covers the bottom
 * of the window, such as the soft keyboard.
 */
package com.privoro.page.loandetails;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class LoanDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoanDetailsActivity activity;

    LoanDetailsLayoutListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.scrollContent.getWindowVisibleDisplayFrame(r);
        View root = activity.scrollContent.getRootView();
        int screenHeight = root.getHeight();
        int offset = screenHeight - r.bottom;

        // A root 1920 px high with a visible bottom of 1100 scrolls to 820; gaps of 100 px or less
        // scroll back to the top.
        if (offset > 100) {
            activity.scrollContent.scrollTo(0, offset);
        } else {
            activity.scrollContent.scrollTo(0, 0);
        }
    }
}
