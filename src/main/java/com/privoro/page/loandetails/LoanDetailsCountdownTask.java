/*
 * Counts seconds down on a Timer thread and posts HH:MM:SS text for the status view on each run.
 * At zero, it cancels itself and posts LoanDetailsResetStatusRunnable.
 */
package com.privoro.page.loandetails;

import android.util.Log;

import java.util.TimerTask;

class LoanDetailsCountdownTask extends TimerTask {

    final LoanDetailsActivity activity;
    private long remainingSeconds;

    public LoanDetailsCountdownTask(LoanDetailsActivity activity, long remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        // Zero or less on the first run goes straight to the reset.
        if (remainingSeconds <= 0) {
            cancel();
            Log.i(activity.tag, "===========倒计时结束===========");
            activity.handler.post(new LoanDetailsResetStatusRunnable(this));
            return;
        }

        // daysTotal holds whole hours and hours holds the seconds past them; for example, 7384
        // gives 2 and 184, then 3 minutes and 4 seconds, so "02:03:04".
        long hours = remainingSeconds % 3600;
        long daysTotal = remainingSeconds / 3600;
        long days = daysTotal > 0 ? daysTotal : 0;
        long minutesPart = hours % 60;
        long minutesTotal = hours / 60;
        long minutes = minutesTotal > 0 ? minutesTotal : 0;
        long seconds = minutesPart;

        // A fresh buffer on each run means text already posted is never changed by a later tick.
        StringBuffer timer = new StringBuffer();
        timer.append(days > 9 ? days : "0" + days).append(":");
        timer.append(minutes > 9 ? minutes : "0" + minutes).append(":");
        timer.append(seconds > 9 ? seconds : "0" + seconds);

        activity.handler.post(new LoanDetailsCountdownStatusRunnable(this, timer));
        // Decremented after posting, so the first text shows the full start value.
        remainingSeconds -= 1;
    }
}
