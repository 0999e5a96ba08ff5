package com.privoro.page.loandetails;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the typed amount against the balance and the remainder, and updates the income.
 */
class AmountWatcher implements TextWatcher {
    final AccountHappyToBuy activity;

    AmountWatcher(AccountHappyToBuy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateAmount(s);
    }
}
