/*
 * Vertical picker wheel that draws a column of item views itself instead of hosting them as
 * children. setViewAdapter builds the column once; it is then measured and laid out by hand and
 * drawn shifted by currentItem and scrollingOffset. Finger moves, and a Scroller running a fling
 * or a settle, all feed doScroll, which turns pixels into a new currentItem plus a leftover
 * offset. The dragging and settling flags choose in computeScroll which phase runs, and scrolling
 * lets onScrollingFinished be reported at most once after each reported start.
 */
package com.privoro.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.privoro.view.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. setViewAdapter builds one view per item into a column, drawn so that the
 * current item sits between two lines in the middle. Dragging and flinging move the column; each
 * item passing the middle becomes current and is reported to the WheelChangedListeners. On release
 * the wheel settles on the nearest item, then the WheelScrollListeners hear onScrollingFinished.
 */
public class WheelView extends View {
    /**
     * Milliseconds a settle takes to glide to the nearest row.
     */
    private static final int SETTLE_DURATION = 300;

    private AbstractWheelAdapter adapter;
    private LinearLayout itemsLayout;
    /**
     * Rows the wheel asks for as its height: 5 rows of 40 px ask for 200 px.
     */
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Pixels the column is moved down from where the current item is centred; less than one item.
     */
    private int scrollingOffset;
    /**
     * Set by the touch down that reports onScrollingStarted and cleared when the end is reported;
     * a touch during a fling reports no second start.
     */
    private boolean scrolling;
    /**
     * Finger is down; computeScroll does nothing meanwhile.
     */
    private boolean dragging;
    /**
     * The Scroller is running a settle rather than a fling, so its end finishes scrolling instead
     * of settling again.
     */
    private boolean settling;
    private Scroller scroller;
    /**
     * Scroller position last applied; the Scroller counts from 0, so the difference to its current
     * Y is the step passed to doScroll.
     */
    private int lastScrollY;
    private int lastTouchY;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private Paint linePaint;
    private List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
    private List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Never added as a child, so it is measured, laid out and drawn by hand below.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        // One density unit, so the divider lines are about one dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Views are built once here for every item, so later changes to the adapter's data show
        // only after setViewAdapter is called again.
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            itemsLayout.addView(adapter.getItemView(i, null, itemsLayout));
        }
        // Keeps the index inside a shorter list; with no items, setCurrentItem(-1) is ignored and
        // the old index stays.
        if (currentItem >= itemsLayout.getChildCount()) {
            setCurrentItem(itemsLayout.getChildCount() - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is ignored. A change is reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsLayout.getChildCount()) {
            return;
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int oldItem = currentItem;
            currentItem = index;
            for (WheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Every row is taken to be as tall as the first. The result is 0 with no items, which
     * onTouchEvent and onDraw check before dividing or drawing.
     */
    private int getItemHeight() {
        return itemsLayout.getChildCount() == 0 ? 0 : itemsLayout.getChildAt(0).getMeasuredHeight();
    }

    private void layoutItems(int width) {
        // Exact width and unbounded height, so the column is as tall as all its rows together.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, the column's own widest row sets the width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            itemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            layoutItems(MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size changes of the items (the pickers' highlighting) ask for a new layout here.
        if (itemsLayout.isLayoutRequested()) {
            // The column has no parent, so its layout request never reaches this view's own layout
            // pass.
            layoutItems(getWidth());
        }
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        // For example, with height 200, 40 px rows, current item 3 and offset 0: top is 80 and the
        // shift is 80 - 120 = -40, so row 3 is drawn from 80 to 120, between the lines.
        int top = getHeight() / 2 - itemHeight / 2;
        canvas.save();
        canvas.translate(0, top - currentItem * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows there is nothing to move, and doScroll would divide by zero.
        if (!isEnabled() || getItemHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or settle where it is.
                scroller.forceFinished(true);
                settling = false;
                dragging = true;
                lastTouchY = y;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Pixels per second; a positive value is a downward fling.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The fling starts from 0 and is bounded by the column's height in either
                    // direction (10 rows of 40 px give ±400); doScroll holds the column at the
                    // first and last rows.
                    lastScrollY = 0;
                    int range = itemsLayout.getChildCount() * getItemHeight();
                    scroller.fling(0, 0, 0, velocity, 0, 0, -range, range);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        // Consuming the down event is what brings the later move and up events here.
        return true;
    }

    /**
     * Moves the column by delta pixels (down is positive), making each item that passes the middle
     * current. It stops at the first and the last item.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = itemsLayout.getChildCount();
        scrollingOffset += delta;
        // The division truncates toward zero, so a row becomes current only after a full row
        // height. With 40 px rows, current item 3, offset 10 and delta 50, the offset becomes 60,
        // the position 2 and the leftover 20.
        int position = Math.max(0, Math.min(currentItem - scrollingOffset / itemHeight, count - 1));
        int offset = scrollingOffset - (currentItem - position) * itemHeight;
        // At either end the leftover is dropped, so the column cannot be pulled past the first or
        // last row.
        if (position == 0 && offset > 0 || position == count - 1 && offset < 0) {
            offset = 0;
        }
        // setCurrentItem zeroes scrollingOffset, so the leftover is stored after it; listeners
        // called from it see offset 0.
        setCurrentItem(position);
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Scrolls to the nearest item, or finishes at once when already there.
     */
    private void settle() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        int itemHeight = getItemHeight();
        int target = 0;
        // Past half a row it glides on to the neighbour. With 40 px rows, an offset of 25 targets
        // 40 and scrolls +15, which doScroll turns into the item above with offset 0; an offset of
        // 15 scrolls back by -15.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        settling = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target - scrollingOffset, SETTLE_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        settling = false;
        // Reports the end only when a start was reported, and clears the flag so it is reported
        // once.
        if (scrolling) {
            scrolling = false;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Steps a running fling or settle; a fling that has stopped settles next.
     */
    @Override
    public void computeScroll() {
        if (!scrolling || dragging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            invalidate();
        } else if (settling) {
            finishScrolling();
        } else {
            // The fling has run out, so the wheel snaps to the nearest row; settle finishes at
            // once if the column is already aligned.
            settle();
        }
    }
}
