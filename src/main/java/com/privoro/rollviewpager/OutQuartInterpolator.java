/*
 * Ease-out curve f(x) = (x-1)^5 + 1 that starts fast and settles slowly, mapping 0 to 0, 1 to 1
 * and 0.5 to 0.96875.
 */
package com.privoro.rollviewpager;

import android.view.animation.Interpolator;

class OutQuartInterpolator implements Interpolator {
    final RollPagerView view;

    OutQuartInterpolator(RollPagerView view) {
        this.view = view;

    }

    @Override
    public float getInterpolation(float input) {
        float f = input - 1.0f;
        return f * (f * f * f * f) + 1.0f;
    }
}
