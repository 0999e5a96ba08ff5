/*
 * Dialog OK-button handler with the same effect as the cancel handler: it reloads score info
 * through the score page's data helper, then cancels the dialog.
 */
package com.privoro.page.member;

import android.content.DialogInterface;

class AlertOkClickListener implements DialogInterface.OnClickListener {
    final MemberSubScore subScore;

    AlertOkClickListener(MemberSubScore subScore) {
        this.subScore = subScore;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.subScore.dataHelper.loadScoreInfo();
        dialog.cancel();
    }
    
}
