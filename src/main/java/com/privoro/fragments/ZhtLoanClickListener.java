/*
 * Handles taps on the featured loan cards. A view id of 0 shows a not-yet-released alert, and any
 * other id opens ZhtLoanDetailsActivity with that id passed as the flag extra in string form.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.loandetails.ZhtLoanDetailsActivity;

/**
 * 智慧投
 */
class ZhtLoanClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ZhtLoanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 0) {
            fragment.showAlert("您选择的项目还未发布！");
        } else {
            PageNavigator.getInstance()
                    .startPageWithPairs(fragment.getActivity(), ZhtLoanDetailsActivity.class, new String[]{
                            "flag", v.getId() + ""
                    });
        }
    }
}
