/*
 * Routes taps on the Find page's tool grid, using the position as an index into
 * FindFragment.targetClasses. Positions 1 and 4 open fixed web pages in ActivityPage with a title
 * and URL and need no login. Any other position opens LoginPage when Index reports no login, and
 * its target class otherwise.
 */
package com.privoro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.Index;
import com.privoro.page.LoginPage;

import java.util.HashMap;
import java.util.Map;

class FindGridItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;
    FindGridItemClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("title", "帮助中心");
            params.put("url", "https://m.platform.example/static/help/help_center");
            PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), fragment.targetClasses[position], params);
        } else if (position == 4) {
            Map<String, Object> params = new HashMap<>();
            params.put("title", "风险评测");
            params.put("url", "https://m.platform.example/activity/survey");
            PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), fragment.targetClasses[position], params);
        } else if (!Index.isLoggedIn()) {
            PageNavigator.getInstance().startPage(fragment.getActivity(), LoginPage.class);
        } else {
            // For example, position 2 with a logged-in user opens AccountCalculator, and position
            // 0 opens MemberSubScore.
            PageNavigator.getInstance().startPage(fragment.getActivity(), fragment.targetClasses[position]);
        }
    }
}
