/*
 * Applies a bank choice to RegisterAccountPage: it shows the name in bankTypeView and sets bankId
 * to the value that bankNameToType holds for it.
 */
package com.privoro.page;

/** 开户行选择结果监听器 */
class RegisterAccountPickerCallback implements com.privoro.view.OnBankSelectedListener {
    final RegisterAccountPage page;

    RegisterAccountPickerCallback(RegisterAccountPage page) {
        this.page = page;
    }

    @Override
    public void onBankSelected(String bankName) {
        page.bankTypeView.setText(bankName);
        page.bankId = (String) page.bankNameToType.get(bankName);
    }
}
