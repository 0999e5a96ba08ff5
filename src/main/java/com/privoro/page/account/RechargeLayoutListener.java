/*
 * On each layout pass, compares the root view height with the bottom of the visible frame. When
 * more than 100 pixels are hidden, it logs the amount and scrolls the container by half, so 1920 −
 * 1100 = 820 scrolls to 410; otherwise it scrolls back to the top.
 */
package com.privoro.page.account;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * 监听面板展开的时候，将视图进行相应的滚动
 */
class RechargeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AccountRecharge recharge;

    RechargeLayoutListener(AccountRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        recharge.scrollContainer.getWindowVisibleDisplayFrame(r);
        int mainInvisibleHeight = recharge.scrollContainer.getRootView()
                .getHeight()
                - r.bottom;
        if (mainInvisibleHeight > 100) {
            Log.i(recharge.logTag, mainInvisibleHeight+"");
            recharge.scrollContainer.scrollTo(0, mainInvisibleHeight / 2);
        } else {
            recharge.scrollContainer.scrollTo(0, 0);
        }

    }
}
