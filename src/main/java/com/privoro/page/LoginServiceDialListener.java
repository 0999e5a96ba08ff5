/*
 * Dials a fixed service number through AppUtils.dialPhone and then cancels the dialog that was
 * clicked.
 */
package com.privoro.page;

import android.content.DialogInterface;

import com.privoro.util.AppUtils;

/** 客服电话弹窗"拨打"按钮: dials the service number the dialog shows. */
class LoginServiceDialListener implements DialogInterface.OnClickListener {
    final LoginServiceCallDialogListener listener;

    LoginServiceDialListener(LoginServiceCallDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The login page held by the outer dialog listener is the context for the call.
        AppUtils.dialPhone(listener.page, "4000000000");
        dialog.cancel();
    }
}
