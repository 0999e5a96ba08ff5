/*
 * Recomputes two read-only figures each time the amount field of ZhtLoanDetailsActivity changes,
 * using the rate and term fields that activity fills from its loan reply. Only afterTextChanged
 * does any work, and empty text skips both updates so the views keep their old values.
 */
package com.privoro.page.loandetails;

import android.text.Editable;
import android.text.TextWatcher;

import com.privoro.R;
import com.privoro.util.AppUtils;
import com.privoro.util.StringMasker;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
    final ZhtLoanDetailsActivity activity;
    AmountTextWatcher(ZhtLoanDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        if (!StringMasker.isEmpty(s.toString())) {
            // The typed amount is divided by 100 and rounded to a whole number, half-down: 250
            // gives 2, while 251 gives 3.
            BigDecimal money = new BigDecimal(s.toString());
            BigDecimal bigDecimal = money.divide(BigDecimal.valueOf(100L), 0, BigDecimal.ROUND_HALF_DOWN);
            AppUtils.setTextValue(this.activity.findViewById(R.id.score), ""+bigDecimal);
            AppUtils.setTextValue(this.activity.findViewById(R.id.income), AppUtils.calcInterest(1, money, this.activity.annualRate, this.activity.termCount, this.activity.termUnit));
        }
    }
}
