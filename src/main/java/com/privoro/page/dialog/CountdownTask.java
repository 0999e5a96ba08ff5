/*
 * Counts the dialog's remainingSeconds down on each Timer tick and closes the dialog when it
 * reaches zero.
 */
package com.privoro.page.dialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时任务
 */
class CountdownTask extends TimerTask {
    final CountdownFooterDialog dialog;
    /**
     * 倒计时
     */
    private final Timer timer;

    CountdownTask(CountdownFooterDialog dialog, Timer timer) {
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        dialog.remainingSeconds--;
        // Starting from 3, with ticks at 0, 1 and 2 seconds, the value goes 2, 1, 0, so the dialog
        // closes about two seconds after show().
        if (dialog.remainingSeconds <= 0) {
            cancel();
            timer.cancel();
            this.dialog.cancel();
            // Reset so a later show() counts from 3 again.
            dialog.remainingSeconds = 3;
        }
    }
}
