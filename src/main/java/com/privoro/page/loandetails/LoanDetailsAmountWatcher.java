/*
 * After every edit of the amount field, hands the whole text to LoanDetailsActivity.updateIncome;
 * the other two callbacks do nothing.
 */
package com.privoro.page.loandetails;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the income and score for the typed amount.
 */
class LoanDetailsAmountWatcher implements TextWatcher {
    final LoanDetailsActivity activity;

    LoanDetailsAmountWatcher(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The text goes through unparsed and may be empty, so any number parsing is left to
        // updateIncome.
        activity.updateIncome(s.toString());
    }
}
