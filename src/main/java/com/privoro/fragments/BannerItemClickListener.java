/*
 * Handles taps on the Find page's rotating banner using the URL and title arrays that FindFragment
 * fills from its banner response. A missing or empty URL does nothing. A "localhost:" URL loads
 * the named class by reflection and opens it as a native page. Any other URL opens in ActivityPage
 * with that banner's title.
 */
package com.privoro.fragments;

import android.content.Intent;
import android.util.Log;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.rollviewpager.ItemTapListener;

class BannerItemClickListener implements ItemTapListener {
    final FindFragment fragment;
    BannerItemClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onTap(int i) {
        // bannerUrls stays null until the 1508 response arrives, and the length check ignores a
        // tap index past the end of the array, so taps on the loading placeholder do nothing.
        if (fragment.bannerUrls != null && fragment.bannerUrls.length > i && !fragment.bannerUrls[i].isEmpty()) {
            Intent intent = new Intent(fragment.getContext(), ActivityPage.class);
            intent.putExtra("title", fragment.bannerTitles[i]);
            // "localhost:<class name>" opens a native page instead of a web page
            if (fragment.bannerUrls[i].contains("localhost:")) {
                intent.putExtra("method", -1);
                // The text after "localhost:" must be a fully qualified class name. For example,
                // "localhost:com.privoro.page.LoginPage" opens LoginPage.
                String targetClassName = fragment.bannerUrls[i].split("localhost:", -1)[1];
                // An unknown class name is only logged, so the tap opens no page.
                try {
                    Class cls = Class.forName(targetClassName);
                    PageNavigator.getInstance().startPage(fragment.getHostActivity(), cls);
                } catch (ClassNotFoundException e) {
                    Log.e(fragment.logTag, "反射错误", e);
                }
            } else {
                intent.putExtra("url", fragment.bannerUrls[i]);
                fragment.startActivity(intent);
            }
        }
    }
}
