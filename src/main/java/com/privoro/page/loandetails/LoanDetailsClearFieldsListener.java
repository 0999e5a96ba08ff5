/*
 * On any touch, resets the coupon amount to "0.0" and clears both coupon id fields; the interest
 * coupon amount is reset only when fixInvest is false.
 */
package com.privoro.page.loandetails;

import android.view.MotionEvent;
import android.view.View;

class LoanDetailsClearFieldsListener implements View.OnTouchListener {

    final LoanDetailsActivity activity;

    LoanDetailsClearFieldsListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.couponAmountText.setText("0.0");
        if (!activity.fixInvest) {
            activity.interestCouponText.setText("0.0");
        }
        activity.couponIdText.setText("");
        activity.interestCouponIdText.setText("");
        // Returning false lets the touch continue to the view.
        return false;
    }
}
