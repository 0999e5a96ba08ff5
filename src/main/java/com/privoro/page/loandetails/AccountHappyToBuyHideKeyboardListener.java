/*
 * Hides the soft keyboard whenever the view it listens to is touched, using the amount input's
 * window token, whichever view was touched.
 */
package com.privoro.page.loandetails;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸时隐藏软键盘
 */
class AccountHappyToBuyHideKeyboardListener implements View.OnTouchListener {

    final AccountHappyToBuy activity;

    AccountHappyToBuyHideKeyboardListener(AccountHappyToBuy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.amountInput.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
