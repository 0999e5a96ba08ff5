/*
 * Runs one step of the old-card countdown on the main thread, using the page's countdown,
 * timerTask and timer fields, which the new-card countdown also uses.
 */
package com.privoro.page;

class BankCardOldSmsCountdownTick implements Runnable {
    final BankCardOldSmsCountdownTask task;

    BankCardOldSmsCountdownTick(BankCardOldSmsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // With countdown at 60 the label reads "60s后再取" and the value drops to 59; the first tick
        // that finds 0 ends the countdown.
        if (task.page.countdown > 0) {
            task.page.sendOldCodeView.setText(task.page.countdown + "s后再取");
            task.page.countdown--;
        } else {
            task.page.canSendOldCode = true;
            // A cancelled Timer cannot schedule again, so the next countdown needs a new timer and
            // task.
            task.page.timerTask.cancel();
            task.page.timer.cancel();
            task.page.timer.purge();
            task.page.sendOldCodeView.setText("重新发送手机验证码");
        }
    }
}
