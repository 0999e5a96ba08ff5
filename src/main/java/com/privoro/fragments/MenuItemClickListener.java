/*
 * Opens a web page screen when a home menu item is clicked. The first four positions each map to a
 * fixed site path passed as "url", and every click passes the item's "tvName" as the page title.
 * Both go to ActivityPage through the page navigator.
 */
package com.privoro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment host;
    private final List items;

    MenuItemClickListener(HomeFragment host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Map params = new HashMap();
        String link = null;
        if (position == 0) {
            link = "https://m.lender.example/static/abouts";
        } else if (position == 1) {
            link = "https://m.lender.example/static/safe";
        } else if (position == 2) {
            link = "https://m.lender.example/static/shipFinance";
        } else if (position == 3) {
            link = "https://m.lender.example/static/moneyFounds";
        }
        // Positions past 3 get no url entry, so the opened page receives only a title.
        if (link != null) {
            params.put("url", link);
        }
        // Expects items to hold maps in the same order as the adapter positions.
        params.put("title", ((Map) items.get(position)).get("tvName"));
        PageNavigator.getInstance().startPageWithExtras(host.getActivity(), ActivityPage.class, params);
    }
}
