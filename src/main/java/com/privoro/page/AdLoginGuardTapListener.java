/*
 * Routes a tap to SetHandlerPwd with operate=login when the last login user's '_usehpwd' config
 * value is 'true', and to openHome otherwise.
 */
package com.privoro.page;

import android.content.Intent;
import android.view.View;

import com.privoro.page.setting.SetHandlerPwd;

class AdLoginGuardTapListener implements View.OnClickListener {
    final LoadAdvertisement advertisement;

    AdLoginGuardTapListener(LoadAdvertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public void onClick(View view) {
        String lastUser = advertisement.tracker.getConfig("lastLoginUser");
        String usepwd = advertisement.tracker.getConfig(lastUser+"_usehpwd");
        // Both config reads must be non-null and the flag must equal 'true' exactly; every other
        // case goes home.
        if (lastUser != null && usepwd != null && usepwd.equals("true")) {
            Intent handPwd = new Intent(this.advertisement, SetHandlerPwd.class);
            // The two flags replace the current task, so Back from the password page finds no
            // earlier screen.
            handPwd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handPwd.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TASK));
            handPwd.putExtra("operate", "login");
            this.advertisement.startActivity(handPwd);
        } else {
            this.advertisement.openHome();
        }
    }
}
