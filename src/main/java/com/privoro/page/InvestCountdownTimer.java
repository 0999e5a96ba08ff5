/*
 * Drives a countdown shown on InvestSuccess. Each tick writes the whole seconds left, and the end
 * calls openAccount.
 */
package com.privoro.page;

import android.os.CountDownTimer;

class InvestCountdownTimer extends CountDownTimer {
    final InvestSuccess success;

    InvestCountdownTimer(InvestSuccess success, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.success = success;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 4999 ms left shows 4.
        success.countdownText.setText(millisUntilFinished/1000+"");
    }

    public void onFinish() {
        success.openAccount();
    }
}
