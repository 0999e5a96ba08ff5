/*
 * Opens ActivityPage for a tapped banner in the home page's roll pager, using the url and title
 * arrays that HomeFragment fills when banner data arrives.
 */
package com.privoro.fragments;

import android.content.Intent;

import com.privoro.page.ActivityPage;
import com.privoro.rollviewpager.ItemTapListener;

//广告页
class BannerPageClickListener implements ItemTapListener {

    final HomeFragment fragment;

    BannerPageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(int position) {
        // Ignores the tap when no banners have loaded, the position is past the array, or that
        // banner has an empty url.
        if (fragment.bannerUrls != null && fragment.bannerUrls.length > position && !fragment.bannerUrls[position].isEmpty()) {
            Intent intent = new Intent(fragment.getContext(), ActivityPage.class);
            intent.putExtra("title", fragment.bannerTitles[position]);
            intent.putExtra("url", fragment.bannerUrls[position]);
            fragment.startActivity(intent);
        }
    }
}
