/*
 * Dialog cancel-button handler that asks the member score page's data helper to reload score info,
 * then cancels the dialog.
 */
package com.privoro.page.member;

import android.content.DialogInterface;

class AlertCancelClickListener implements DialogInterface.OnClickListener {
    final MemberSubScore subScore;

    AlertCancelClickListener(MemberSubScore subScore) {
        this.subScore = subScore;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.subScore.dataHelper.loadScoreInfo();
    	dialog.cancel();
    }
}
