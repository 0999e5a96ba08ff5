/*
 * ListView that measures to its full content height and reports scroll changes to a
 * ViewGestureListener. That listener decides, through onDragEnd, whether the drag is over.
 */
package com.privoro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.privoro.view.refresh.ScrollListener;

public class ExpandListView extends ListView {
    private ViewGestureListener scrollListener;
    private ScrollListener pullToRefresh;
    /**
     * -1 means no offset has been seen yet, so the first scroll change notifies.
     */
    private int lastScrollY = -1;

    @TargetApi(21)
    public ExpandListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same unbounded AT_MOST height spec as ExpandGridView, so the list sizes itself
        // to all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While onDragEnd returns false, the list is set to the new offset and onDragged fires.
        // lastScrollY skips a second notice for the same old offset.
        if (scrollListener != null && !scrollListener.onDragEnd(this, l, t, oldl, oldt)) {
            scrollTo(l, t);
            if (this.lastScrollY != oldt) {
                this.lastScrollY = oldt;
                this.scrollListener.onDragged(this, l, t);
            }
            else {
                // A repeated old offset is only logged.
                Log.e("View", lastScrollY + "==" + oldt + "");
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public void setPullToRefresh(ScrollListener listener) {
        this.pullToRefresh = listener;
    }

    public void setScrollListener(ViewGestureListener listener) {
        this.scrollListener = listener;
    }
}
