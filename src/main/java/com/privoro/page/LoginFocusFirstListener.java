/*
 * When the login username field gains or loses focus, this swaps the view's icon through
 * RegisterPage.toggleFieldIcon. It then restyles the username layout, input, label and icon.
 */
package com.privoro.page;

import android.view.View;

/** 用户名输入框焦点变化 */
class LoginFocusFirstListener implements View.OnFocusChangeListener {
    final LoginPage page;

    LoginFocusFirstListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterPage.toggleFieldIcon(view, hasFocus);
        LoginPage.updateInputStyle(hasFocus, page.usernameLayout, page.usernameInput,
                page.usernameLabel, page.usernameIcon);
    }
}
