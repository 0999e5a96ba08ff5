/*
 * Handles a tap on the image in the home page's pop-up advert dialog. It closes the dialog and
 * opens a page with the advert's title and url as extras. The url decides which page class opens,
 * and the login state decides the method value that is added.
 */
package com.privoro.fragments;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.page.Index;
import com.privoro.page.dialog.CustomDialog;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the dialog to close and the title and url that HomeFragment read from the home_ad_banner
 * config.
 */
@SuppressWarnings("unchecked")
 class BannerDialogClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    final HomeFragment fragment;
    private final String title;
    private final String url;

    BannerDialogClickListener(HomeFragment fragment, CustomDialog dialog, String title, String url) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Cancelled before navigating, so the dialog closes on every path, including the logged-in
        // case where no page opens because the user info is not visible.
        dialog.cancel();
        Map params = new HashMap();
        params.put("title", title);
        params.put("url", url);

        if (Index.isLoggedIn()) {
            // 用户登录了
            params.put("method", 1811);
            if (Index.userInfo.isVisible()) {
                if (url.contains("localhost:")) {
                    // In a URL containing "localhost:", the text after it is the key into
                    // AppUtils.pageClasses.
                    String className = url.split("localhost:")[1];
                    // The text after the first "localhost:", up to any second one, is the key; for
                    // example a url ending in "localhost:Abc" yields "Abc".
                    PageNavigator.getInstance().startPageWithExtras(
                            fragment.getHostActivity(),
                            (Class) AppUtils.pageClasses.get(className),
                            params);
                } else {
                    PageNavigator.getInstance().startPageWithExtras(fragment.getHostActivity(), ActivityPage.class, params);
                }
            }
        } else {
            // 用户未登录
            params.put("method", 1800);
            if (url.contains("localhost:")) {
                String className = url.split("localhost:")[1];
                PageNavigator.getInstance().startPageWithExtras(fragment.getHostActivity(), (Class) AppUtils.pageClasses.get(className), params);
            } else {
                PageNavigator.getInstance().startPageWithExtras(fragment.getHostActivity(), ActivityPage.class, params);
            }
        }
    }
}
