/*
 * On each layout pass, when the visible frame hides more than 100 pixels of the root view, scrolls
 * the container by half that height (1800 − 1000 = 800 gives 400); otherwise scrolls back to the
 * top.
 */
package com.privoro.page.account;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 监听面板展开的时候，将视图进行相应的滚动
 */
class CashReasonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AccountCashReason reason;

  CashReasonLayoutListener(AccountCashReason reason)
  {
	this.reason = reason;
  }

  public void onGlobalLayout()
  {
	Rect r = new Rect();
	reason.scrollContainer.getWindowVisibleDisplayFrame(r);
	int mainInvisibleHeight = reason.scrollContainer.getRootView().getHeight()
		- r.bottom;
	if (mainInvisibleHeight > 100) {
	  reason.scrollContainer.scrollTo(0, mainInvisibleHeight / 2);
	}
	else
	  reason.scrollContainer.scrollTo(0, 0);
  }
}
