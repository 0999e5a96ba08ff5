/*
 * Confirm handler on the login page that prepares a follow-up dialog. It stores pendingAction
 * -102, the message, two button labels and a LoginServiceDialListener on the page. It then posts
 * the page to mainHandler as a Runnable and cancels this dialog.
 */
package com.privoro.page;

import android.content.DialogInterface;

/** 客服电话弹窗确认按钮点击事件 */
class LoginServiceCallDialogListener implements DialogInterface.OnClickListener {
    final LoginPage page;

    LoginServiceCallDialogListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.pendingAction = -102;
        page.message = "客服电话:400-000-0000\t\n值班时间：9:00-18:00";
        page.buttonTexts = new String[]{"取消", "拨打"};
        page.secondClickListener = new LoginServiceDialListener(this);// Bind second button action
        page.mainHandler.post(page);
        dialog.cancel();
    }
}
