/*
 * When the register username field gains or loses focus, this swaps its icon through
 * toggleFieldIcon. It then restyles layout1, usernameEdit, usernameLabel and usernameImage through
 * updateInputStyle.
 */
package com.privoro.page;

import android.view.View;

/** 用户名输入框焦点变化 */
class RegisterFocusFirstListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterFocusFirstListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterPage.toggleFieldIcon(view, hasFocus);
        LoginPage.updateInputStyle(hasFocus, page.layout1, page.usernameEdit, page.usernameLabel, page.usernameImage);
    }
}
