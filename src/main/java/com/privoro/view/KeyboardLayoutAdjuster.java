/*
 * Keeps an activity's content view as tall as the window's visible frame while more than a quarter
 * of the root view is hidden, and at full root height otherwise. attach registers a
 * GlobalLayoutListener around a new adjuster, and adjustContentHeight rewrites the layout height
 * only when the visible height has changed since its last run.
 */
package com.privoro.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardLayoutAdjuster {
	private View contentView;
	private FrameLayout.LayoutParams contentParams;
	private int lastVisibleHeight;

	public static void attach(Activity activity) {
		new KeyboardLayoutAdjuster(activity);
	}

	private KeyboardLayoutAdjuster(Activity activity) {
		//基本布局
		FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
		//第一个子布局---XML中根节点所指向的布局
		contentView = frameLayout.getChildAt(0);
		//当视图树的布局、视图的可见性或者视图树中的一个View的焦点有所改变的时候的监听器
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	/** 可见高度 */
	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}


	/** 调整高度 */
	final void adjustContentHeight() {
		int newVisibleHeight = getVisibleHeight();
		if (newVisibleHeight != lastVisibleHeight) {
			int usableHeightNow = contentView.getRootView().getHeight();
			int heightDifference = usableHeightNow - newVisibleHeight;
			// Example: a root of 1920 and a visible height of 1100 give a difference of 820, above
			// 480, so the height becomes 1100; a visible height of 1850 keeps 1920.
			if (heightDifference > (usableHeightNow / 4)) {
				contentParams.height = usableHeightNow - heightDifference;
			} else {
				contentParams.height = usableHeightNow;
			}
			contentView.requestLayout();
			lastVisibleHeight = newVisibleHeight;
		}
	}

}
