/*
 * Runs on the activity's handler and shows the countdown text from AccountHappyToBuyCountdownTask
 * in the status view, after the "开标倒计时：" label.
 */
package com.privoro.page.loandetails;

class AccountHappyToBuyCountdownTextUpdate implements Runnable {

    final AccountHappyToBuyCountdownTask task;
    private final StringBuffer text;

    AccountHappyToBuyCountdownTextUpdate(AccountHappyToBuyCountdownTask task, StringBuffer text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        task.activity.statusView.setText("开标倒计时：" + text.toString());
    }
}
