/*
 * Runs on the activity's handler and shows the countdown text from ZhtCountdownTask in the status
 * view, after its label.
 */
package com.privoro.page.loandetails;

class ZhtCountdownTextUpdate implements Runnable {

    final ZhtCountdownTask task;
    private final StringBuffer text;

    ZhtCountdownTextUpdate(ZhtCountdownTask task, StringBuffer text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        task.activity.statusView.setText("开标倒计时：" + text.toString());
    }
}
