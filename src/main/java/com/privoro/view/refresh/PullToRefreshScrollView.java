/*
 * Scroll view with a pull-to-refresh header. The base class obtains the scrollable view from
 * onCreateRefreshableView, an ExpandScrollView wired to a HeaderMoveListener, and
 * initRefreshableView places a vertical LinearLayout inside it. Every child added through addView
 * or addViewInternal goes into that layout instead of this view. The header starts scrolled out of
 * sight when the content is taller than the viewport, and smoothHideHeader animates a partly shown
 * header back out.
 */
package com.privoro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privoro.R;
import com.privoro.view.ExpandScrollView;
import com.privoro.view.ViewMoveListener;

public class PullToRefreshScrollView
        extends PullToRefreshBase {
    LinearLayout contentLayout;
    ViewMoveListener scrollListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field from the base class, switched on for this view in particular.
        headerScrollEnabled = true;

    }

    @Override
    protected View onCreateRefreshableView(Context context, AttributeSet attrs) {
        return createRefreshableView(context, attrs);
    }

    @Override
    public void initRefreshableView(Context context, View rootLayout) {
        this.setupInnerLayout(context, (ExpandScrollView) rootLayout);
    }

    /**
     * The content layout is inserted at index 0 of the scroll view; addView and addViewInternal
     * depend on it having been created first.
     */
    public void setupInnerLayout(Context context, ExpandScrollView rootLayout) {
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(this.contentLayout, 0);
        this.addRefreshableView(rootLayout, this.getLoadingLayoutLayoutParams());
    }

    /**
     * Redirects every child into the inner content layout, so children declared for this view
     * scroll with the content.
     */
    @Override
    protected void addViewInternal(View child, int index, android.view.ViewGroup.LayoutParams params) {
        this.contentLayout.addView(child, index, params);
    }

    @Override
    public void addView(View view, int index, android.view.ViewGroup.LayoutParams params) {
        this.contentLayout.addView(view, index, params);
    }

    /**
     * The fixed id R.id.scrollview lets the scroll view be found in the view hierarchy.
     */
    protected ExpandScrollView createRefreshableView(Context context, AttributeSet attrs) {
        this.scrollListener = new HeaderMoveListener(this);
        ExpandScrollView scrollView = new ExpandScrollView(context, attrs);
        scrollView.setScrollListener(scrollListener);
        scrollView.setPullToRefresh(this);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected void smoothHideHeader() {
        int headerHeight = this.getHeaderLayout().getMeasuredHeight();
        int scrollY = ((ExpandScrollView) this.getRefreshableView()).getScrollY();
        // Animates only while part of the header is visible; for example, with a 150 px header at
        // scrollY 40 it scrolls from 40 to 150 over 200 ms, and at scrollY 150 or more it does
        // nothing.
        if (scrollY < headerHeight) {
            this.post(new SmoothScrollRunnable(this, scrollY, headerHeight, 200L, null));
        }
    }

    @Override
    public void updateHeaderVisibility() {
        // r and hh both hold the header height, c is the scroll view's height and h is the height
        // of its first child, the content.
        int r = this.getHeaderLayout().getMeasuredHeight();
        int c = ((ExpandScrollView) this.refreshableView).getMeasuredHeight();
        int h = ((ViewGroup) this.refreshableView).getChildAt(0).getMeasuredHeight();
        int hh = this.getHeaderLayout().getMeasuredHeight();
        Log.d(this.logTag, "r=" + c + ",c=" + h + ",h=" + hh);
        // When the content is taller than the viewport, the header is shown and scrolled just out
        // of sight; otherwise it is hidden with GONE.
        if (h > c) {
            this.getHeaderLayout().setVisibility(VISIBLE);
            this.scrollTo(0, r);
        } else {
            this.getHeaderLayout().setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled = false;
        // CANCEL and UP return false without reaching the base class; every other action is
        // delegated to it. The raw action value is compared, so other pointer actions also pass
        // through.
        if (action != MotionEvent.ACTION_CANCEL) {
            action = event.getAction();
            handled = false;
            if (action != MotionEvent.ACTION_UP) {
                handled = super.onInterceptTouchEvent(event);
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled = false;
        // Applies the same CANCEL and UP filtering as onInterceptTouchEvent.
        if (action != MotionEvent.ACTION_CANCEL) {
            action = event.getAction();
            handled = false;
            if (action != MotionEvent.ACTION_UP) {
                handled = super.onTouchEvent(event);
            }
        }
        return handled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling is deferred through post, so it takes effect after the current UI message,
        // including calls from updateHeaderVisibility.
        this.post(new ScrollToRunnable(this, x, y));
    }

    public void setBackImageResource(int[] imgs) {
        this.getHeaderLayout().setBackImageResource(imgs);
    }
}
