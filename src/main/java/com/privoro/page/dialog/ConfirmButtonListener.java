/*
 * Forwards a click on the dialog's OK button to its positiveListener, passing the dialog and the
 * clicked view's id as which.
 */
package com.privoro.page.dialog;

import android.view.View;

/**
 * 确认按钮
 */
class ConfirmButtonListener implements View.OnClickListener {
    final CustomDialog dialog;

    ConfirmButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.positiveListener.onClick(dialog, view.getId());
    }
}
