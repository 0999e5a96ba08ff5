/*
 * Starts the Chinapnr page from the account screen with a "method" extra of 1800 and a fixed
 * title. The fragment is used only to get the activity.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

class OpenAccountClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    OpenAccountClickListener(AccountFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View view) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("method", 1800);
        extras.put("title", "开通汇付账户");
        PageNavigator.getInstance().startPageWithExtras(fragment.getActivity(), Chinapnr.class, extras);
    }
}
