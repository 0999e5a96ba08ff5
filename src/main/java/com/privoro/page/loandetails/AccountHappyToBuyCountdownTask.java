/*
 * Counts a number of seconds down on a Timer thread, formats what is left as HH:MM:SS and posts
 * each text to the activity's handler as an AccountHappyToBuyCountdownTextUpdate. Once the count
 * reaches zero, it cancels itself and posts an AccountHappyToBuyResetRunnable.
 */
package com.privoro.page.loandetails;

import android.util.Log;

import java.util.TimerTask;

class AccountHappyToBuyCountdownTask extends TimerTask {

    final AccountHappyToBuy activity;
    private long remainingSeconds;

    public AccountHappyToBuyCountdownTask(AccountHappyToBuy activity, long remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        // A start value of zero or less skips the countdown text and resets at once.
        if (remainingSeconds <= 0L) {
            cancel();
            Log.i(activity.tag, "===========倒计时结束===========");
            activity.handler.post(new AccountHappyToBuyResetRunnable(this));
            return;
        }

        // For 3725 this gives 1 hour, then 125 % 60 = 5 seconds and 125 / 60 = 2 minutes, so
        // "01:02:05".
        long dayMod = remainingSeconds % 3600L;
        long hourMod = remainingSeconds / 3600L;
        long h = hourMod > 0L ? hourMod : 0L;
        long minMod = dayMod % 60L;
        long min = dayMod / 60L;
        long m = min > 0L ? min : 0L;
        long s = minMod;

        StringBuffer timer = new StringBuffer();
        timer.append(h > 9L ? h : "0" + h).append(":");
        timer.append(m > 9L ? m : "0" + m).append(":");
        timer.append(s > 9L ? s : "0" + s);

        activity.handler.post(new AccountHappyToBuyCountdownTextUpdate(this, timer));
        remainingSeconds -= 1L;
    }
}
