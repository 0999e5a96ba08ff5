/*
 * Opens ActivityPage with a fixed url and title chosen by the tapped grid position, for the remote
 * grid set up in case -1001 of HomeFragment.
 */
package com.privoro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全保障
 */
class SafetyItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    SafetyItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map params = new HashMap();
        // Positions 0 to 3 each map to one page; any other position leaves the map empty and
        // starts ActivityPage with no url or title extras.
        if (position == 0) {
            params.put("url", "https://m.p2p-app.example/static/safe");
            params.put("title", "安全保障");
        } else if (position == 1) {
            params.put("url", "https://m.p2p-app.example/static/abouts/aboutInfo");
            params.put("title", "信息披露");
        } else if (position == 2) {
            params.put("url", "https://m.p2p-app.example/activity/bank_custody2");
            params.put("title", "银行存管");
        } else if (position == 3) {
            params.put("url", "https://m.p2p-app.example/static/shipFinance");
            params.put("title", "项目安全");
        }
        PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), ActivityPage.class, params);
    }
}
