/*
 * After each change to the experience amount, checks the typed value and shows the computed
 * income. Amounts above the available balance are rejected only when the user is logged in.
 */
package com.privoro.page.loandetails;

import android.text.Editable;
import android.text.TextWatcher;

import com.privoro.page.Index;
import com.privoro.util.AppUtils;

import java.math.BigDecimal;

class LoanExperienceAmountWatcher implements TextWatcher {

    final LoanExperienceActivity activity;

    LoanExperienceAmountWatcher(LoanExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the input field rather than s; an empty or blank field leaves the income view
        // unchanged.
        String text = activity.amountInput.getText().toString().trim();
        if (text == null || "".equals(text)) return;

        if (Index.isLoggedIn()) {
            // The text must parse as a decimal, because new BigDecimal throws
            // NumberFormatException otherwise; for example, a balance of "1000" rejects "1500" but
            // accepts "1000".
            BigDecimal input = new BigDecimal(text);
            BigDecimal max = new BigDecimal(activity.amount);
            if (input.compareTo(max) > 0) {
                activity.dialogMessage = "输入的金额大于可用体验金余额!";
                activity.dialogType = -101;
                activity.handler.post(activity);
                // Clearing the field fires this watcher again with empty text, which then returns
                // at the early check.
                activity.amountInput.setText("");
                return;
            }
        }

        // The income is recomputed from the same trimmed text on every accepted change, logged in
        // or not.
        BigDecimal income = AppUtils.calcInterest(5, new BigDecimal(text), new BigDecimal("10"), 1, 1);
        activity.incomeView.setText(income.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
