package com.privoro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container. The subclass creates the refreshable (scrolling) view; the header, a
 * RefreshHeaderLayout, is handed to addViewInternal and so sits at the top of the scrolled content.
 * Scrolled to the header's height the header is out of sight. Pulling the content down shows it;
 * the refreshable view reports its touches through onScroll. Released with the header fully shown,
 * a refresh starts and the RefreshListener is called; released earlier, the header hides again.
 */
public abstract class PullToRefreshBase extends LinearLayout implements ScrollListener {
    protected boolean headerScrollEnabled;
    String logTag;
    protected View refreshableView;
    private RefreshHeaderLayout headerLayout;
    private RefreshListener refreshListener;
    boolean refreshing;
    boolean touching;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        logTag = getClass().getSimpleName();
        headerLayout = new RefreshHeaderLayout(context, null, 0);
        refreshableView = onCreateRefreshableView(context, attrs);
        initRefreshableView(context, refreshableView);
        addViewInternal(headerLayout, 0, getLoadingLayoutLayoutParams());
    }

    protected abstract View onCreateRefreshableView(Context context, AttributeSet attrs);

    public abstract void initRefreshableView(Context context, View refreshableView);

    /**
     * Hides the header with an animation when it is partly shown.
     */
    protected abstract void smoothHideHeader();

    /**
     * Shows the header scrolled out of sight, or removes it when the content does not scroll.
     */
    public abstract void updateHeaderVisibility();

    protected abstract void addViewInternal(View child, int index, ViewGroup.LayoutParams params);

    /**
     * Adds the refreshable view to this layout itself, past the subclass's addView.
     */
    protected void addRefreshableView(View view, ViewGroup.LayoutParams params) {
        super.addView(view, -1, params);
    }

    protected LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public RefreshHeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Called by the refreshable view for each touch; released is true for UP and CANCEL.
     */
    @Override
    public void onScroll(MotionEvent event, int scrollY, boolean released) {
        touching = !released;
        if (!headerScrollEnabled || refreshing || headerLayout.getVisibility() != VISIBLE) {
            return;
        }
        if (released) {
            if (scrollY <= 0 && headerLayout.isRefreshing()) {
                startRefresh();
            } else {
                headerLayout.setRefreshType(-1);
                smoothHideHeader();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollY <= 0) {
                if (headerLayout.refreshState != 1) {
                    headerLayout.showReleaseHint();
                }
            } else if (scrollY < headerLayout.getMeasuredHeight() && headerLayout.refreshState != 0) {
                headerLayout.showPullHint();
            }
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerLayout.showLoading();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Starts a refresh without a pull: shows the header in its loading state and calls the
     * listener.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        headerLayout.setVisibility(VISIBLE);
        headerLayout.showPullHint();
        headerLayout.showReleaseHint();
        post(new SmoothScrollRunnable(this, refreshableView.getScrollY(), 0, 200L, null));
        startRefresh();
    }

    /**
     * Ends a running refresh: the header shows its success state, then hides. Callers may be on a
     * network thread, so the header work is posted to the view's thread, as in stopRefresh.
     */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            post(new RefreshSuccessRunnable(this));
        }
    }

    /**
     * Ends any refresh at once and hides the header, once the content has been laid out.
     */
    public void stopRefresh() {
        refreshing = false;
        post(new HeaderResetRunnable(this));
    }
}
