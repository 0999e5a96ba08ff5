/*
 * Opens MemberSubScore from the Find page's "more" link when Index reports a logged-in user, and
 * LoginPage otherwise. The login check runs on each click, so a later login takes effect without
 * replacing the listener.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;
import com.privoro.page.member.MemberSubScore;

class MoreClickListener implements View.OnClickListener {
    final FindFragment fragment;
    MoreClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        if (!Index.isLoggedIn()) {
            PageNavigator.getInstance().startPage(fragment.getActivity(), LoginPage.class);
        } else {
            PageNavigator.getInstance().startPage(fragment.getActivity(), MemberSubScore.class);
        }
    }
}
