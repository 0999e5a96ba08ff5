/*
 * Counts seconds down on a Timer thread and posts HH:MM:SS text through ZhtCountdownTextUpdate. At
 * zero, it cancels itself and posts ZhtInvestButtonResetRunnable.
 */
package com.privoro.page.loandetails;

import android.util.Log;

import java.util.TimerTask;

class ZhtCountdownTask extends TimerTask {

    final ZhtLoanDetailsActivity activity;
    private long remainingSeconds;

    public ZhtCountdownTask(ZhtLoanDetailsActivity activity, long remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        // Zero or less on the first run goes straight to the reset.
        if (remainingSeconds <= 0) {
            cancel();
            Log.i(activity.tag, "===========倒计时结束===========");
            activity.handler.post(new ZhtInvestButtonResetRunnable(this));
            return;
        }

        // hours holds the seconds past whole hours; for example, 3725 gives 1 hour, then 2 minutes
        // and 5 seconds, so "01:02:05".
        long hours = remainingSeconds % 3600;
        long dayMod = remainingSeconds / 3600;
        long h = dayMod > 0 ? dayMod : 0;
        long minMod = hours % 60;
        long min = hours / 60;
        long m = min > 0 ? min : 0;
        long s = minMod;

        StringBuffer timer = new StringBuffer();
        timer.append(h > 9 ? h : "0" + h).append(":");
        timer.append(m > 9 ? m : "0" + m).append(":");
        timer.append(s > 9 ? s : "0" + s);

        activity.handler.post(new ZhtCountdownTextUpdate(this, timer));
        // Decremented after posting, so the first text shows the full start value.
        remainingSeconds -= 1;
    }
}
