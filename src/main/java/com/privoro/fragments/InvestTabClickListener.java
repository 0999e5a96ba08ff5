/*
 * Handles the home avatar tap. Logged-in users are moved to page index 3 of the host activity's
 * content_layout ViewPager, and others are sent to the login page.
 */
package com.privoro.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.privoro.R;
import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;

class InvestTabClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    InvestTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The login state is checked at tap time, not when the listener was attached.
        if (Index.isLoggedIn()) {
            ((ViewPager) fragment.getActivity().findViewById(R.id.content_layout)).setCurrentItem(3);
        } else {
            PageNavigator.getInstance().startPage(fragment.getActivity(), LoginPage.class);
        }
    }
}
