/*
 * Forwards a click on the dialog's cancel button to its negativeListener, passing the dialog and
 * the clicked view's id.
 */
package com.privoro.page.dialog;

import android.view.View;

/**
 * 取消按钮
 */
class CancelButtonListener implements View.OnClickListener {
    final CustomDialog dialog;

    CancelButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.negativeListener.onClick(dialog, view.getId());
    }
}
