/*
 * Serves a ViewPager the views held in the helper's imageViews list. The page count is that list's
 * size. Each page object is the view itself, which is added to the container when instantiated and
 * removed when destroyed.
 */
package com.privoro.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page per view that BannerHelper.buildViews made; buildViews must run first.
 */
public class BannerPagerAdapter extends PagerAdapter {
    final BannerHelper helper;

    BannerPagerAdapter(BannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return helper.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned object is the view itself, which is why isViewFromObject can compare by
        // identity.
        View view = (View) helper.imageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
