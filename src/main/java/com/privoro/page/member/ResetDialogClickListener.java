/*
 * Positive-button handler for the dialog set up when the lottery highlight stops. It reaches the
 * score page through the tick runnable and banner task that created it, reloads score info, and
 * cancels the dialog.
 */
package com.privoro.page.member;

import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
    final BannerTickRunnable tickRunnable;

    ResetDialogClickListener(BannerTickRunnable tickRunnable) {
        this.tickRunnable = tickRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tickRunnable.bannerTask.subScore.dataHelper.loadScoreInfo();
    	dialog.cancel();
    }	
}
