/*
 * Runs one tick of the RegisterAccountPage resend countdown. While countdownSeconds is positive,
 * the button shows it and it drops by one. At zero, canSendCode is set, the countdown task and
 * timer both stop, and the button offers a resend.
 */
package com.privoro.page;

class RegisterAccountCountdownTick implements Runnable {
    final RegisterAccountCountdownTask task;

    RegisterAccountCountdownTick(RegisterAccountCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.countdownSeconds > 0) {
            task.page.sendAuthCodeButton.setText(task.page.countdownSeconds + "s后再取");
            task.page.countdownSeconds--;
        } else {
            task.page.canSendCode = true;
            task.page.countdownTask.cancel();
            task.page.countdownTimer.cancel();
            task.page.countdownTimer.purge();
            task.page.sendAuthCodeButton.setText("重新发送手机验证码");
        }
    }
}
