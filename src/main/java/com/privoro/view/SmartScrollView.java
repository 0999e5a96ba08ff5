package com.privoro.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 继承自ScrollView
 * 监听滑动时的顶部和底部事件
 *
 */
public class SmartScrollView extends ScrollView {

	// 滑动的边界
	/** 滑动到顶部 */
	private boolean atTop = true;
	/** 滑动到底部 */
	private boolean atBottom = false;
	//监听滑动边界的接口
	private ScrollBoundaryListener scrollBoundaryListener;

	public SmartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 滑动位置并通知. */
	private void notifyScrollState() {
		// Top takes priority over bottom. The listener hears onScrolledToTop at the top and
		// onScrolledToBottom at the bottom, once for each overscroll event.
		if (atTop) {
			if (scrollBoundaryListener != null) {
				scrollBoundaryListener.onScrolledToTop();
			}
		} else if (atBottom) {
			if (scrollBoundaryListener != null) {
				scrollBoundaryListener.onScrolledToBottom();
			}
		}
	}

	//过度滚动时判断边界状态
	@Override
	protected void onOverScrolled(int scrollX, int scrollY,boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (scrollY == 0) {// 滑到顶部时
			// The top state is set only when the scroll was actually clamped at the edge.
			atTop = clampedY;// 如果是滑到顶部，就修改边界状态
			atBottom = false;
		} else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {// 判断是否是最后一项
			atTop = false;// 滑到底部
			atBottom = clampedY;
		} else {
			atTop = false;
			atBottom = false;
		}
		//只要调用了这个方法,移动了Y轴,就需要进行范围判断.
		notifyScrollState();
	}
	//API 9 以下没有onOverScrolled,用滚动位置来判断边界状态
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Before API 9 the api did not have onOverScrolled. In order to determine seeing if it has reached the top or bottom, manipulate the scroll values. It's not as smooth as how it responds with onOverScrolled.
		if (Build.VERSION.SDK_INT < 9) {// Before API 9 onOverScrolled does not exist
			if (getScrollY() == 0) {
				atTop = true;
				atBottom = false;
			} else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
				atBottom = true;
				atTop = false;
			} else {
				atTop = false;
				atBottom = false;
			}
			notifyScrollState();
		}
	}
	/** 设置监听事件. */
	public void setScrollBoundaryListener(ScrollBoundaryListener scrollViewListener) {
		this.scrollBoundaryListener = scrollViewListener;
	}
}
