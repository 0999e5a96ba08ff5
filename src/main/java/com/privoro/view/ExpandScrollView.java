/*
 * ScrollView that forwards scrolling and touches to three optional listeners. ViewMoveListener
 * gets moves until it reports the move ended, and ScrollEndListener hears about reaching the top,
 * reaching the bottom and every position change. ScrollListener receives each touch event together
 * with the current vertical offset.
 */
package com.privoro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.privoro.view.refresh.ScrollListener;

public class ExpandScrollView extends ScrollView {
    private ViewMoveListener scrollListener;
    private ScrollListener pullToRefresh;
    private ScrollEndListener scrollEndListener;
    /**
     * Shared by the move notice and the bottom notice, so one can suppress the other for the same
     * old offset.
     */
    private int lastScrollY = -1;

    public ExpandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null && !scrollListener.onMoveEnd(this, l, t, oldl, oldt)) {
            scrollTo(l, t);
            // After jumping to the offset, a smooth scroll to the same point is also started.
            this.smoothScrollTo(l, t);
            if (this.lastScrollY != oldt) {
                this.lastScrollY = oldt;
                this.scrollListener.onMoved(this, l, t);
            }
            else {
                Log.e("View", lastScrollY + "==" + oldt + "");
            }
        }
        if (scrollEndListener != null) {
            // 滚动到顶部
            if (t == 0) {
                scrollEndListener.onScrolledToTop();
            }
            // 滚动到底部
            if (getHeight() + t - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                // The bottom is reached when view height plus offset minus vertical padding equals
                // the first child's height, for example 800 + 1200 - 0 = 2000. The view must
                // therefore hold a child.
                if (this.lastScrollY != oldt) {
                    this.lastScrollY = oldt;
                    scrollEndListener.onScrolledToBottom();
                }
            }
            // Fires on every scroll change, after the top and bottom checks.
            scrollEndListener.onPositionChanged(this, l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullToRefresh != null) {
            // UP and CANCEL pass true as the last argument, and every other action passes false.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                pullToRefresh.onScroll(ev, this.getScrollY(), true);
            }
            else {
                pullToRefresh.onScroll(ev, this.getScrollY(), false);
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setPullToRefresh(ScrollListener listener) {
        this.pullToRefresh = listener;
    }

    public void setScrollListener(ViewMoveListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollEndListener(ScrollEndListener callback) {
        this.scrollEndListener = callback;
    }
}
