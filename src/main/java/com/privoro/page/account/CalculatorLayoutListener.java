package com.privoro.page.account;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.privoro.page.Index;

/**
 * 监听计算面板展开的时候，将视图进行相应的滚动
 */
class CalculatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AccountCalculator calculator;

	CalculatorLayoutListener(AccountCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		calculator.scrollLayout.getWindowVisibleDisplayFrame(r);
		// The hidden height is the root height minus the visible bottom, for example 1920 − 1200 =
		// 720. Above 100, the layout scrolls by that minus Index.dipToPx(60); otherwise
		// it returns to the top.
		int mainInvisibleHeight = calculator.scrollLayout.getRootView()
				.getHeight()
				- r.bottom;
		if (mainInvisibleHeight > 100)
			calculator.scrollLayout.scrollTo(0, mainInvisibleHeight
					- Index.dipToPx(60));
		else
			calculator.scrollLayout.scrollTo(0, 0);
	}
}
