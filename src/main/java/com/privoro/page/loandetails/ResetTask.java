/*
 * Resets AccountHappyToBuy's amount entry in this order: it clears the input, updates income with
 * an empty string, restores the status bar colour and rounds the input amount.
 */
package com.privoro.page.loandetails;

import android.graphics.Color;

class ResetTask implements Runnable{
    final AccountHappyToBuy activity;
    ResetTask(AccountHappyToBuy activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.amountInput.setText("");
        this.activity.updateIncome("");
        this.activity.setStatusBarColor(Color.parseColor("#38404B"));
        this.activity.roundInputAmount();
    }
};
