/*
 * Click handler that opens LoginPage from the activity through the PageNavigator singleton; unlike
 * the dialog handlers, it has no dialog to dismiss.
 */
package com.privoro.page.loandetails;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.LoginPage;

/**
 * 登录按钮点击监听器
 */
class LoanDetailsLoginClickListener implements View.OnClickListener {

    final LoanDetailsActivity activity;

    LoanDetailsLoginClickListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.getInstance().startPage(activity, LoginPage.class);
    }
}
