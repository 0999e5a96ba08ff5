/*
 * Ends the countdown: sets the status view's text to "立即投资" and makes the activity the click
 * listener of the separate invest button.
 */
package com.privoro.page.loandetails;

class ZhtInvestButtonResetRunnable implements Runnable {

    final ZhtCountdownTask task;

    ZhtInvestButtonResetRunnable(ZhtCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.statusView.setText("立即投资");
        task.activity.investButton.setOnClickListener(task.activity);
    }
}
