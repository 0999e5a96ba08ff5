/*
 * Closes the dialog by calling cancel() when the close view is clicked, without calling either
 * button listener.
 */
package com.privoro.page.dialog;

import android.view.View;

/**
 * 关闭按钮
 */
class CloseButtonListener implements View.OnClickListener {
    final CustomDialog dialog;

    CloseButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
