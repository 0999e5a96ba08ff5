/*
 * Posted when LoanDetailsCountdownTask reaches zero: finds the status view, replaces the countdown
 * with "立即投资" and makes the activity its click listener.
 */
package com.privoro.page.loandetails;

import android.widget.TextView;

import com.privoro.R;

class LoanDetailsResetStatusRunnable implements Runnable {

    final LoanDetailsCountdownTask task;

    LoanDetailsResetStatusRunnable(LoanDetailsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TextView status = (TextView) task.activity.findViewById(R.id.status);
        status.setText("立即投资");
        status.setOnClickListener(task.activity);
    }
}
