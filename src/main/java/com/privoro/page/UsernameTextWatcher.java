package com.privoro.page;

import android.text.Editable;
import android.text.TextWatcher;

/** 手机号输入变化: keeps the username label and icon in step with the text while typing. */
class UsernameTextWatcher implements TextWatcher {
    final RegisterPage page;

    UsernameTextWatcher(RegisterPage page) {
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
        LoginPage.updateInputStyle(page.usernameEdit.hasFocus(), page.layout1, page.usernameEdit,
                page.usernameLabel, page.usernameImage);
    }
}
