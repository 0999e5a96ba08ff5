/*
 * After each edit, restyles the register page's verification code field through
 * LoginPage.updateInputStyle, which is given the field's current focus, its layout, the field and
 * its label.
 */
package com.privoro.page;

import android.text.Editable;
import android.text.TextWatcher;

/** 验证码输入变化: keeps the code label in step with the text while typing. */
class MobileCodeTextWatcher implements TextWatcher {
    final RegisterPage page;

    MobileCodeTextWatcher(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes null in the icon slot, where the username and password watchers pass an icon
        // view.
        LoginPage.updateInputStyle(page.mobileCodeEdit.hasFocus(), page.layout3, page.mobileCodeEdit,
                page.mobileCodeLabel, null);
    }
}
