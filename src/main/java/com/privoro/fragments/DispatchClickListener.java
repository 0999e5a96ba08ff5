/*
 * Switches the host activity to index tab 1 through PageNavigator on every click, whichever view
 * was clicked.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;

class DispatchClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    DispatchClickListener(AccountFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        PageNavigator.getInstance().startIndexTab(fragment.getActivity(), 1);
    }
}
