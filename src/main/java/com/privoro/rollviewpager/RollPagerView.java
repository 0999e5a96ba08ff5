/*
 * Hosts a ViewPager that fills the layout and an indicator view pinned to its bottom, and shares
 * its state with its helper classes through package-private fields. Attaching, setAdapter, a data
 * change and setPlayDelay all go through startPlay, which always cancels the old timer before
 * deciding whether to schedule a new one. Page count and page selection reach the indicator only
 * through indicatorCallback, which setHintViewDelegate can replace.
 */
package com.privoro.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.privoro.rollviewpager.hint.ColorDotHintView;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * Auto-playing banner pager: a ViewPager with a dot indicator along its bottom edge. A Timer ticks
 * every delay ms (AutoScrollTask) and AutoScrollHandler moves to the next page; a touch within the
 * delay skips the tick. Taps reach the ItemTapListener through TapGestureListener.
 */
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * 1 centres the dots (see DotHintView.onScrolled).
     */
    private static final int HINT_GRAVITY = 1;
    /**
     * Length of a page change in ms, given to FixedDurationScroller.
     */
    private static final int SCROLL_DURATION = 500;

    ViewPager viewPager;
    PagerAdapter adapter;
    IndicatorCallback indicatorCallback = new IndicatorCallbackDispatcher(this);
    View indicator;
    /**
     * Wall-clock ms of the last touch seen by dispatchTouchEvent.
     */
    long recentTouchTime;
    /**
     * Auto-play period in ms; zero or less keeps play off.
     */
    int delay;
    Handler scrollHandler = new AutoScrollHandler(this);
    ItemTapListener itemTapListener;
    private GestureDetector gestureDetector;
    /**
     * Null whenever play is stopped; Timer(true) runs its tasks on a daemon thread, not the main
     * thread.
     */
    private Timer timer;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
        // ViewPager keeps its scroller private; swapping it is the only way to set the duration.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If the field is missing or cannot be set, the exception is printed and the pager
            // keeps its own scroller and duration.
            field.set(viewPager, new FixedDurationScroller(this, context, new OutQuartInterpolator(this), SCROLL_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after viewPager, so the indicator draws on top of it; the adapter is still null
        // here, so the dots start with a count of 0.
        setHintView(new ColorDotHintView(context, 0x88FFFFFF, Color.WHITE));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        adapter.registerDataSetObserver(new AdapterDataObserver(this));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
        // Must come after the field is set, because onDataSetChanged reads adapter.getCount().
        onDataSetChanged();
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        // Takes effect at once; for example, 3000 gives a first scroll after 3 s and then one
        // every 3 s.
        startPlay();
    }

    /**
     * Null removes the indicator.
     */
    public void setHintView(PagerIndicator hintView) {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = (View) hintView;
        if (indicator != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            // 8 dp in pixels, truncated; at density 2.0 this is 16 px on each side.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            indicator.setPadding(padding, padding, padding, padding);
            addView(indicator, params);
            indicatorCallback.notifyScrolled(adapter == null ? 0 : adapter.getCount(), HINT_GRAVITY, hintView);
        }
    }

    public void setOnItemClickListener(ItemTapListener listener) {
        this.itemTapListener = listener;
    }

    public void setHintViewDelegate(IndicatorCallback callback) {
        this.indicatorCallback = callback;
    }

    /**
     * Plays only with a positive delay and more than one page; restarting replaces the old timer.
     */
    private void startPlay() {
        stopPlay();
        // For example, a 3000 ms delay with a single page schedules nothing, so one banner never
        // scrolls; a null adapter also stops here.
        if (delay <= 0 || adapter == null || adapter.getCount() <= 1) {
            return;
        }
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new AutoScrollTask(this), delay, delay);
    }

    void stopPlay() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared and startPlay builds a
            // new one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Play restarts on reattach because onDetachedFromWindow cancels the timer.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds the dots for the new page count and restarts play.
     */
    void onDataSetChanged() {
        // Needs a non-null adapter; setAdapter calls it only after the field is set.
        indicatorCallback.notifyScrolled(adapter.getCount(), HINT_GRAVITY, (PagerIndicator) indicator);
        startPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every event before dispatch, whether down, move or up.
        recentTouchTime = System.currentTimeMillis();
        // The detector only observes the event; it still goes on to the pager, so swipes keep
        // working.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Hands the selected position to the indicator through indicatorCallback.
        indicatorCallback.notifyCurrent(position, (PagerIndicator) indicator);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
