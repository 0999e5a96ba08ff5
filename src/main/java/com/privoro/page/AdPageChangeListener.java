/*
 * Keeps the banner pager's dot indicators and skip button in step with the selected page. The
 * previous dot is redrawn as normal and the new one as focused. The skip button shows only on the
 * last banner.
 */
package com.privoro.page;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.privoro.R;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoadAdvertisement advertisement;
    /**
     * Index of the dot currently drawn as focused. It starts at 0, so the first page change
     * un-highlights dot 0.
     */
    private int currentPage;

    AdPageChangeListener(LoadAdvertisement advertisement) {
        this.advertisement = advertisement;
        currentPage = 0;
    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is reset before the new one is focused; selecting the same position again
        // simply leaves that dot focused.
        advertisement.bannerViews.get(this.currentPage).setBackgroundResource(R.drawable.style_dot_normal);
        advertisement.bannerViews.get(position).setBackgroundResource(R.drawable.style_dot_focused);
        this.currentPage = position;
        // On the last banner, the skip button shows and, if isItemVisible, the dots hide.
        // For example, with 3 banners this is position 2.
        if (position == advertisement.bannerData.size()-1){
            if (advertisement.bannerAdapter.isItemVisible()) {
                for (int i=0; i<advertisement.bannerViews.size(); i++) {
                    advertisement.bannerViews.get(i).setVisibility(View.GONE);
                }
            }
            advertisement.findViewById(R.id.ty_ad_skip_btn).setVisibility(View.VISIBLE);
        } else  {
            if (advertisement.bannerAdapter.isItemVisible()) {
                for (int i=0; i<advertisement.bannerViews.size(); i++) {
                    advertisement.bannerViews.get(i).setVisibility(View.VISIBLE);
                }
            }
            advertisement.findViewById(R.id.ty_ad_skip_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
