/*
 * Horizontal row of dot images that marks the current page. onScrolled rebuilds the row for a page
 * count and alignment. setCurrent moves the highlight by setting the old dot back to the normal
 * drawable and the new one to the selected drawable. Subclasses supply the two drawables.
 */
package com.privoro.rollviewpager.hint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privoro.page.Index;
import com.privoro.rollviewpager.PagerIndicator;

/**
 * 轮播hint
 */
public abstract class DotHintView extends LinearLayout implements PagerIndicator{

    private int count = 0;
    private int currentIndex = 0;

    private ImageView[] dots;
    private Drawable normalDot;
    private Drawable selectedDot;

    public DotHintView(Context context) {
        super(context);
    }

    @Override
    public void onScrolled(int count, int gravity) {
        removeAllViews();
        // Reset before the new array exists, so the setCurrent call below never indexes a position
        // from an older, larger row.
        currentIndex = 0;
        setOrientation(HORIZONTAL);
        // Gravity codes are 0 left, 1 centred and 2 right; any other value keeps the previous
        // gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }

        this.count = count;
        dots = new ImageView[count];
        selectedDot = createSelectedDot();
        normalDot = createNormalDot();

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            LinearLayout.LayoutParams mLayoutParams = new LayoutParams(Index.dipToPx(5), Index.dipToPx(5));
            // The 5 dp size is converted, but these margins of 10 are raw pixels.
            mLayoutParams.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(mLayoutParams);
            // Every dot shares the same two drawable instances.
            dots[i].setBackgroundDrawable(normalDot);
            addView(dots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Out-of-range values are ignored, including every value when count is 0.
        if (current >= 0 && current <= count - 1) {
            dots[currentIndex].setBackgroundDrawable(normalDot);
            dots[current].setBackgroundDrawable(selectedDot);
            currentIndex = current;
        }
    }

    public abstract Drawable createNormalDot();
    public abstract Drawable createSelectedDot();
    }
