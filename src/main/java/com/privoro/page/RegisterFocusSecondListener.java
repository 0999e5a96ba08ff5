/*
 * When the register password field gains or loses focus, this swaps its icon through
 * toggleFieldIcon. It then restyles layout2, passwordEdit, passwordLabel and passwordImage through
 * updateInputStyle.
 */
package com.privoro.page;

import android.view.View;

/** 密码输入框焦点变化 */
class RegisterFocusSecondListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterFocusSecondListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterPage.toggleFieldIcon(view, hasFocus);
        LoginPage.updateInputStyle(hasFocus, page.layout2, page.passwordEdit, page.passwordLabel, page.passwordImage);
    }
}
