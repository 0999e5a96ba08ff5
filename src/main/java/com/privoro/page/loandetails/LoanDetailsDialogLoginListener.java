/*
 * Dialog button handler that opens LoginPage through PageNavigator and then cancels the dialog;
 * the button index is ignored, so every button behaves the same.
 */
package com.privoro.page.loandetails;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.LoginPage;

class LoanDetailsDialogLoginListener implements DialogInterface.OnClickListener {

    final LoanDetailsActivity activity;

    LoanDetailsDialogLoginListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.getInstance().startPage(activity, LoginPage.class);
        dialog.cancel();
    }
}
