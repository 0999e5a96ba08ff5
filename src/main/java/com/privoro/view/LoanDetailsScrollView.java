/*
 * ScrollView that, on every touch event, asks its ancestors not to intercept before handling the
 * event as a normal ScrollView. Its onTouchEvent only delegates to ScrollView.
 */
package com.privoro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LoanDetailsScrollView extends ScrollView{
    private static String TAG = LoanDetailsScrollView.class.getName();

    public LoanDetailsScrollView(Context context) {
        super(context);
    }

    public LoanDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanDetailsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // This request goes up to the parent before each event is handled. PullUpToLoadMore clears
        // the same flag at the start of its own dispatch.
        requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
