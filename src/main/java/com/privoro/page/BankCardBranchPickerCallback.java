/*
 * Applies a bank choice to ChangeBankCardPage: it shows the bank name and sets bankId to the value
 * that bankTypeMap holds for that name.
 */
package com.privoro.page;

/** 银行选择结果监听器 */
class BankCardBranchPickerCallback implements com.privoro.view.OnBankSelectedListener {
    final ChangeBankCardPage page;

    BankCardBranchPickerCallback(ChangeBankCardPage page) {
        this.page = page;
    }

    @Override
    public void onBankSelected(String bankName) {
        page.bankIdView.setText(bankName);
        page.bankId = (String) page.bankTypeMap.get(bankName);
    }
}
