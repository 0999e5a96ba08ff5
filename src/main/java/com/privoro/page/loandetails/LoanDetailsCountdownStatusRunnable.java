/*
 * Runs on the activity's handler and writes the countdown text from LoanDetailsCountdownTask into
 * the view with id status, looking that view up again on every run.
 */
package com.privoro.page.loandetails;

import android.widget.TextView;

import com.privoro.R;

class LoanDetailsCountdownStatusRunnable implements Runnable {

    final LoanDetailsCountdownTask task;
    private final StringBuffer text;

    LoanDetailsCountdownStatusRunnable(LoanDetailsCountdownTask task, StringBuffer text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        TextView status = (TextView) task.activity.findViewById(R.id.status);
        status.setText("开标倒计时：" + text.toString());
    }
}
