package com.privoro.page;

import android.text.Editable;
import android.text.TextWatcher;

/** 密码输入变化: keeps the password label and icon in step with the text while typing. */
class PasswordTextWatcher implements TextWatcher {
    final LoginPage page;

    PasswordTextWatcher(LoginPage page) {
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
        LoginPage.updateInputStyle(page.passwordInput.hasFocus(), page.passwordLayout, page.passwordInput,
                page.passwordLabel, page.passwordIcon);
    }
}
