/*
 * When the login password field gains or loses focus, this swaps the view's icon through
 * RegisterPage.toggleFieldIcon. It then restyles the password layout, input, label and icon.
 */
package com.privoro.page;

import android.view.View;

/** 密码输入框焦点变化 */
class LoginFocusSecondListener implements View.OnFocusChangeListener {
    final LoginPage page;

    LoginFocusSecondListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterPage.toggleFieldIcon(view, hasFocus);
        LoginPage.updateInputStyle(hasFocus, page.passwordLayout, page.passwordInput,
                page.passwordLabel, page.passwordIcon);
    }
}
