/*
 * Handles the buttons of ZhtLoanDetailsActivity's invest login prompt: whichever button is
 * pressed, it opens the login page and then cancels the dialog.
 */
package com.privoro.page.loandetails;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.LoginPage;

class InvestLoginListener implements DialogInterface.OnClickListener {
    final ZhtLoanDetailsActivity activity;
    InvestLoginListener(ZhtLoanDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.getInstance().startPage(activity, LoginPage.class);
        dialog.cancel();
    }
}
