/*
 * Touch handler that hides the soft keyboard bound to the amount input's window, whichever view
 * was touched.
 */
package com.privoro.page.loandetails;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸时隐藏软键盘
 */
class LoanDetailsHideKeyboardListener implements View.OnTouchListener {

    final LoanDetailsActivity activity;

    LoanDetailsHideKeyboardListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.amountInput.getWindowToken(), 0);
        // Returns false, so the touch is not consumed and the view's own handling still runs.
        return false;
    }
}
