/*
 * Login button handler for the prompt set up by LoanDetailsInvestClickListener. It opens LoginPage
 * from that listener's activity and cancels the dialog, whichever button was pressed.
 */
package com.privoro.page.loandetails;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.LoginPage;

class LoanDetailsInvestLoginDialogListener implements DialogInterface.OnClickListener {

    final LoanDetailsInvestClickListener clickListener;

    LoanDetailsInvestLoginDialogListener(LoanDetailsInvestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.getInstance().startPage(clickListener.activity, LoginPage.class);
        dialog.cancel();
    }
}
