/*
 * Dialog button on RegisterSuccess that starts the Chinapnr page through PageNavigator. It passes
 * method 1800 and a title for opening a custody account, then cancels the dialog.
 */
package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.page.chinapnr.Chinapnr;

import java.util.HashMap;
import java.util.Map;

/** 开通托管账号按钮点击事件 */
class RegisterSuccessOpenAccountListener implements DialogInterface.OnClickListener {
    final RegisterSuccess success;

    RegisterSuccessOpenAccountListener(RegisterSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("method", 1800);
        extras.put("title", "开通托管账号");
        com.privoro.navigation.PageNavigator.getInstance().startPageWithExtras(success, Chinapnr.class, extras);
        dialog.cancel();
    }
}
