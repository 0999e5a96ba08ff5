/*
 * Default cancel-button action: cancels the dialog it is called for and ignores which.
 */
package com.privoro.page.dialog;

import android.content.DialogInterface;

class DefaultCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
