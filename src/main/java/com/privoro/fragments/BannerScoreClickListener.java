/*
 * Opens MemberSubScore when a slide in the score pager is tapped. The slide index goes in as the
 * "flate" field of a JSON string built by concatenation, so tapping slide 2 sends {"flate":2}. A
 * JSONException from the navigator is logged with the fragment's tag and swallowed.
 */
package com.privoro.fragments;

import android.util.Log;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.member.MemberSubScore;
import com.privoro.rollviewpager.ItemTapListener;

import org.json.JSONException;

class BannerScoreClickListener implements ItemTapListener {
    final FindFragment fragment;
    BannerScoreClickListener(FindFragment fragment) { this.fragment = fragment; }
    @Override
    public void onTap(int i) {
        try {
            PageNavigator.getInstance().startPageWithJson(fragment.getHostActivity(), MemberSubScore.class, "{\"flate\":" + i + "}");
        } catch (JSONException e) {
            Log.e(fragment.logTag, "", e);
        }
    }
}
