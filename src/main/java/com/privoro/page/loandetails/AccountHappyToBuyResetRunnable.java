/*
 * Posted when the countdown ends: replaces the countdown text with "立即投资" and makes the activity
 * handle clicks on the status view.
 */
package com.privoro.page.loandetails;

class AccountHappyToBuyResetRunnable implements Runnable {

    final AccountHappyToBuyCountdownTask task;

    AccountHappyToBuyResetRunnable(AccountHappyToBuyCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.statusView.setText("立即投资");
        task.activity.statusView.setOnClickListener(task.activity);
    }
}
