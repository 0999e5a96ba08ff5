/*
 * Runnable that binds the layout's first two children as its top and bottom scroll views, then
 * records the top view's bottom edge and the touch slop.
 */
package com.privoro.view;

import android.view.ViewConfiguration;

//绑定两个滚动View,初始化间距等参数
class PullUpLayoutInitializer implements Runnable {
	final PullUpToLoadMore pullUpLayout;

	PullUpLayoutInitializer(PullUpToLoadMore pullUpLayout) {
		this.pullUpLayout = pullUpLayout;
	}

	@Override
	public void run() {
		this.pullUpLayout.topScrollView = (LoanDetailsScrollView) pullUpLayout.getChildAt(0);//将控件绑定到第几个子控件
		this.pullUpLayout.bottomScrollView = (LoanDetailsScrollView) pullUpLayout.getChildAt(1);//将控件绑定到第几个子控件
		// getBottom is 0 before layout, so this needs to run after the children are laid out.
		this.pullUpLayout.expandedOffset = this.pullUpLayout.topScrollView.getBottom();//最大下拉位移，也是顶部控件的高度
		this.pullUpLayout.offset = ViewConfiguration.get(this.pullUpLayout.getContext()).getScaledTouchSlop();//认为滑动的一个最小值
	}
}
