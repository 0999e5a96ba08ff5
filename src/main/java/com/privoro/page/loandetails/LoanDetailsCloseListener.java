/*
 * Click handler that closes the activity by finishing it.
 */
package com.privoro.page.loandetails;

import android.view.View;

class LoanDetailsCloseListener implements View.OnClickListener {

    final LoanDetailsActivity activity;

    LoanDetailsCloseListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
