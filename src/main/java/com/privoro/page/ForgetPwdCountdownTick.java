/*
 * Runs one tick of the ForgetPwd success countdown, with maxRetries as the count left. Starting
 * from 3, it shows 3, 2 and 1, then stops the timer and opens LoginPage.
 */
package com.privoro.page;

class ForgetPwdCountdownTick implements Runnable {
    final ForgetPwdCountdownTask task;

    ForgetPwdCountdownTick(ForgetPwdCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.maxRetries > 0) {
            if (task.page.successSecondText != null) {
                task.page.successSecondText.setText(task.page.maxRetries + "");
            }
        } else {
            task.page.timer.purge();
            task.page.timer.cancel();
            // loginRedirected makes sure LoginPage is started at most once.
            if (!task.page.loginRedirected) {
                com.privoro.navigation.PageNavigator.getInstance().startPage(task.page, LoginPage.class);
                task.page.loginRedirected = true;
            }
        }
        task.page.maxRetries--;
    }
}
