/*
 * Handles a tap on the ad detail. It stops the ad's timer, builds the detail page's title, link
 * and origin tag, and then opens ActivityPage. When the last logged-in user's '_usehpwd' config
 * entry is 'true', it opens SetHandlerPwd first instead.
 */
package com.privoro.page;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.setting.SetHandlerPwd;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

class AdDetailClickListener implements View.OnClickListener {
    final LoadAdvertisement advertisement;
    private final Timer timer;

    AdDetailClickListener(LoadAdvertisement advertisement, Timer timer) {
        this.advertisement = advertisement;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // Cancelled first, so nothing else scheduled on this timer runs after the tap has taken
        // the user elsewhere.
        this.timer.cancel();
        Map<String,Object> params = new HashMap<>();
        params.put("title", advertisement.launchIntent.getStringExtra("title"));
        params.put("url", advertisement.launchIntent.getStringExtra("link"));
        params.put("tagActivity", "login");

        String lastUser = advertisement.tracker.getConfig("lastLoginUser");
        String usepwd = advertisement.tracker.getConfig(lastUser + "_usehpwd");
        if (lastUser!=null && usepwd!=null && usepwd.equals("true")) {
            Map<String, Object> handPwd = new HashMap<>();
            handPwd.put("activity", "ActivityPage");
            // The detail parameters travel as a single JSON string next to the target activity
            // name and the login operation.
            handPwd.put("param", new JSONObject(params).toString());
            handPwd.put("operate", "login");

            PageNavigator.getInstance().startPageWithExtras(this.advertisement, SetHandlerPwd.class, handPwd);
        } else {
            PageNavigator.getInstance().startPageWithExtras(this.advertisement, ActivityPage.class, params);
        }
    }
}
