/*
 * Switches the host activity's content_layout ViewPager to page index 1 when the guest layout's
 * more-products area is tapped.
 */
package com.privoro.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.privoro.R;

/**
 * 理财产品切换
 */
class ProductTabClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    ProductTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((ViewPager) fragment.getActivity().findViewById(R.id.content_layout)).setCurrentItem(1);
    }
}
