/*
 * Connects the pull-to-refresh gesture of the home scroll view to HomeFragment.refresh, logging
 * the start first.
 */
package com.privoro.fragments;

import android.util.Log;

import com.privoro.view.refresh.RefreshListener;

//  首页滚动监听
class HomeRefreshListener implements RefreshListener {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.e(fragment.logTag, "开始刷新");
        fragment.refresh();
    }
}
