/*
 * ViewGroup that stacks its children vertically and lets the user drag the whole stack between two
 * resting scroll positions: 0 (state 0) and expandedOffset (state 1). onInterceptTouchEvent takes
 * over a drag that starts near the top and moves down, or starts in the lower half of the screen
 * and moves up while pullEnabled is set. onTouchEvent then scrolls by the finger's movement,
 * keeping scrollY between 0 and the bottom of bottomScrollView. On release, a fling faster than
 * flingThreshold switches state and any slower release snaps back. Each snap is animated by the
 * Scroller through computeScroll. A switch toggles the scroll_up and scroll_down views and tells
 * the ScrollEdgeListener. bottomScrollView must be set before a move arrives, because each move
 * reads its bottom.
 */
package com.privoro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.privoro.R;

public class PullUpToLoadMore extends ViewGroup {
    public static String TAG = PullUpToLoadMore.class.getName();

    int state = 0;
    /**
     * Measured in pixels per second, because the velocity is computed with a unit of 1000 ms.
     */
    int flingThreshold = 200;
    boolean dragging;
    VelocityTracker velocityTracker = VelocityTracker.obtain();
    Scroller scroller = new Scroller(getContext());

    int lastY;
    int expandedOffset;
    public int offset;
    private boolean expanded = false;
    private boolean pullEnabled = true;
    private ScrollEdgeListener bottomListener;


    LoanDetailsScrollView topScrollView;
    LoanDetailsScrollView bottomScrollView;

    private int screenHeight;

    public PullUpToLoadMore(Context context) {
        super(context);
        init();
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // The screen height in pixels sets the lower-half threshold that onInterceptTouchEvent
        // uses.
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        post(new PullUpLayoutInitializer(this));
    }

    /**
     * Starts a Scroller run from the current scrollY to the target with the default duration. The
     * invalidate call leads to computeScroll, which drives each frame.
     */
    private void animateTo(int offset) {


        int dy = offset - getScrollY();

        scroller.startScroll(getScrollX(), getScrollY(), 0, dy);

        invalidate();

    }


    @Override
    public void  computeScroll(){
        // Each frame moves to the scroller's current position and schedules another frame until
        // the run ends.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The disallow-intercept flag is cleared on every event, so onInterceptTouchEvent is still
        // consulted after a LoanDetailsScrollView child has set it.
        requestDisallowInterceptTouchEvent(false);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // During interception, lastY changes only on ACTION_DOWN, so both tests compare
                // against the point where the touch started.
                if (lastY <= 200 && y > lastY) {
                    dragging = true;
                } else if (lastY >= screenHeight / 2 && y < lastY && pullEnabled) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
        }
        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child gets the full width and its measured height, placed directly below the
        // previous child, so the content can be taller than the container and is reached by
        // scrolling.
        int count = getChildCount();
        int height = 0;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.layout(l, height, r, height + child.getMeasuredHeight());
            height += child.getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Each child is measured with the container's own specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();

        velocityTracker.addMovement(ev);


        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();
                if (state == 0) {
                    // A negative velocity means an upward fling. Only one faster than 200 px/s
                    // expands the view; any slower release snaps back to 0.
                    if (yVelocity < 0 && yVelocity < -flingThreshold) {

                        if (null != bottomListener) {
                            bottomListener.onReachBottom();
                        }
                        expanded = true;
                        pullEnabled = false;
                        animateTo(expandedOffset);
                        state = 1;
                        // findViewById searches this view's subtree; the two indicator views swap
                        // visibility with each state change.
                        findViewById(R.id.scroll_up).setVisibility(View.GONE);
                        findViewById(R.id.scroll_down).setVisibility(View.VISIBLE);
                    } else {
                        animateTo(0);
                    }
                } else {
                    if (yVelocity > 0 && yVelocity > flingThreshold) {
                        animateTo(0);
                        if (null != bottomListener) {
                            bottomListener.onReachTop();
                        }
                        expanded = false;
                        pullEnabled = true;
                        state = 0;
                        findViewById(R.id.scroll_up).setVisibility(View.VISIBLE);
                        findViewById(R.id.scroll_down).setVisibility(View.GONE);
                    } else {
                        animateTo(expandedOffset);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which scrolls the content up.
                int dy = lastY - y;
                // 不允许滚动到顶部之上
                if (getScrollY() + dy < 0) {
                    // Here scrollY + dy is negative, so adding its absolute value makes dy 0. For
                    // example, scrollY 5 and dy -10 give -5 + 5 = 0, and the move is dropped.
                    dy = getScrollY() + dy + Math.abs(dy + getScrollY());
                }
                if ((getScrollY() + dy + getHeight() > bottomScrollView.getBottom())) {
                    // Example: bottom 2000, height 800, scrollY 1150 and dy 100 give yFix = 1250 -
                    // 1200 = 50. dy shrinks to 50, so scrolling stops with the container's bottom
                    // level with bottomScrollView's bottom.
                    int yFix = (getScrollY() + dy) - (bottomScrollView.getBottom() - getHeight());
                    dy = dy - yFix;
                }
                scrollBy(0, dy);
                break;
        }
        // lastY is updated on every event, so each move scrolls by the distance since the previous
        // event.
        lastY = y;
        // Every event reaching this method is consumed.
        return true;
    }


    public void  setUpBottomListener(ScrollEdgeListener listener) {
        bottomListener = listener;
    }
}
