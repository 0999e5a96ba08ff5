/*
 * Dot indicator whose dots are solid-colour rounded shapes, with one colour for ordinary dots and
 * one for the selected dot, both given at construction.
 */
package com.privoro.rollviewpager.hint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.privoro.rollviewpager.DisplayUtil;

/**
 * 颜色组成的轮播hint
 */
public class ColorDotHintView extends DotHintView{

    private int normalColor;
    private int selectedColor;

    public ColorDotHintView(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public Drawable createNormalDot(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        // A 4 dp corner radius on an 8 dp square makes the shape a circle. The dot's ImageView
        // then stretches it to its own size as a background.
        drawable.setCornerRadius(DisplayUtil.dipToPx(getContext(),4));
        drawable.setSize(DisplayUtil.dipToPx(getContext(),8), DisplayUtil.dipToPx(getContext(), 8));
        return drawable;
    }

    @Override
    public Drawable createSelectedDot(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        // Same shape as the normal dot; only the fill colour differs.
        drawable.setCornerRadius(DisplayUtil.dipToPx(getContext(),4));
        drawable.setSize(DisplayUtil.dipToPx(getContext(),8), DisplayUtil.dipToPx(getContext(), 8));
        return drawable;
    }
}
