/*
 * Handles the buttons of LoanExperienceActivity's login prompt: any button opens the login page
 * and then cancels the dialog.
 */
package com.privoro.page.loandetails;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.LoginPage;

class LoanLoginListener implements DialogInterface.OnClickListener {
    final LoanExperienceActivity activity;
    LoanLoginListener(LoanExperienceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.getInstance().startPage(activity, LoginPage.class);
        dialog.cancel();
    }
}
