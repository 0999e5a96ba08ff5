/*
 * Dialog button on RegisterSuccess that calls openHome on the page and then cancels the dialog.
 */
package com.privoro.page;

import android.content.DialogInterface;

/** 关闭弹窗并进入首页 */
class RegisterSuccessConfirmListener implements DialogInterface.OnClickListener {
    final RegisterSuccess success;

    RegisterSuccessConfirmListener(RegisterSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        success.openHome();
        dialog.cancel();
    }
}
