/*
 * Confirm handler of the login page's forgot-password dialog. It starts ForgetPwd through
 * PageNavigator, then cancels the dialog.
 */
package com.privoro.page;

import android.content.DialogInterface;

/** 忘记密码弹窗确认按钮点击事件 */
class LoginForgetPwdDialogListener implements DialogInterface.OnClickListener {
    final LoginPage page;

    LoginForgetPwdDialogListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.privoro.navigation.PageNavigator.getInstance().startPage(page, ForgetPwd.class);
        dialog.cancel();
    }
}
