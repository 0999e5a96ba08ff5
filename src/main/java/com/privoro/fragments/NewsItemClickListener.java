/*
 * Opens one of the four news categories in ActivityPage, choosing the URL and title by grid
 * position in the same order as FindFragment.buildNewsItems. A position outside 0 to 3 matches no
 * branch, so ActivityPage starts with an empty extras map.
 */
package com.privoro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;
    NewsItemClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> params = new HashMap<>();
        // For example, position 2 sends the industry-news URL with the title "行业资讯".
        if (position == 0) {
            params.put("url", "https://m.platform.example/news/meitibaodao");
            params.put("title", "媒体报道");
        } else if (position == 1) {
            params.put("url", "https://m.platform.example/news/tuijianyuedu");
            params.put("title", "美文推荐");
        } else if (position == 2) {
            params.put("url", "https://m.platform.example/news/hangyezixun");
            params.put("title", "行业资讯");
        } else if (position == 3) {
            params.put("url", "https://m.platform.example/news/weixinrewen");
            params.put("title", "微信热文");
        }
        PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), ActivityPage.class, params);
    }
}
