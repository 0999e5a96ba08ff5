/*
 * LinearLayout that measures normally and then requests a redraw after every measure pass.
 */
package com.privoro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandLinearLayout extends LinearLayout {

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // postInvalidate queues the redraw through the view's message queue instead of drawing
        // immediately.
        postInvalidate();
    }

}
