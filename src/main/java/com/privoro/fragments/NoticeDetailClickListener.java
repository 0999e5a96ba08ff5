/*
 * Opens the current platform notice in ActivityPage with the header hidden. The page URL is built
 * from FindFragment.newsId, which the 3001 response sets from the first notice's ID, so ID 42
 * gives a URL ending "commonNews-42.html". newsId is read at click time.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

class NoticeDetailClickListener implements View.OnClickListener {
    final FindFragment fragment;
    NoticeDetailClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "平台公告");
        params.put("url", "https://m.platform.example/gonggao/commonNews-" + fragment.newsId + ".html");
        params.put("hideHead", true);
        PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), ActivityPage.class, params);
    }
}
