/*
 * Clears the amount input, passes an empty string to updateIncome, sets the status bar color to
 * #38404B and resets the input fields of the activity.
 */
package com.privoro.page.loandetails;

import android.graphics.Color;

class LoanDetailsResetRunnable implements Runnable {

    final LoanDetailsActivity activity;

    LoanDetailsResetRunnable(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.amountInput.setText("");
        activity.updateIncome("");
        activity.setStatusBarColor(Color.parseColor("#38404B"));
        activity.resetInputFields();
    }
}
