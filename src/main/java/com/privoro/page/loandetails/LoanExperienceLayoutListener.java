/*
 * On each global layout, scrolls the scroll layout up by the height of whatever covers the bottom
 * of the window, such as the soft keyboard, and scrolls back to the top once that space is gone.
 */
package com.privoro.page.loandetails;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class LoanExperienceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoanExperienceActivity activity;

    LoanExperienceLayoutListener(LoanExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.scrollLayout.getWindowVisibleDisplayFrame(r);
        View root = activity.scrollLayout.getRootView();
        int screenHeight = root.getHeight();
        int offset = screenHeight - r.bottom;

        // A root 1920 px high with a visible bottom of 1100 scrolls to 820; gaps of 100 px or less
        // scroll back to the top.
        if (offset > 100) {
            activity.scrollLayout.scrollTo(0, offset);
        } else {
            activity.scrollLayout.scrollTo(0, 0);
        }
    }
}
