/*
 * Opens the full platform notice list in ActivityPage with the header hidden, a fixed title and a
 * fixed URL. Unlike NoticeDetailClickListener, it does not read newsId, so its URL does not depend
 * on any notice having loaded.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

class PlatformNoticeClickListener implements View.OnClickListener {
    final FindFragment fragment;
    PlatformNoticeClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "平台公告");
        params.put("url", "https://m.platform.example/news/gonggao");
        params.put("hideHead", true);
        PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), ActivityPage.class, params);
    }
}
