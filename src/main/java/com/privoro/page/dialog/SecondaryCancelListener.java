/*
 * Fallback OK-button action used by CustomDialog: cancels the dialog and ignores which.
 */
package com.privoro.page.dialog;

import android.content.DialogInterface;

class SecondaryCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
