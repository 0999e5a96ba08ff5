/*
 * Restyles layout3, mobileCodeEdit and mobileCodeLabel on focus changes, passing null as the icon.
 * Unlike the other register fields, it does not call toggleFieldIcon.
 */
package com.privoro.page;

import android.view.View;

/** 验证码输入框焦点变化 */
class RegisterFocusThirdListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterFocusThirdListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LoginPage.updateInputStyle(hasFocus, page.layout3, page.mobileCodeEdit, page.mobileCodeLabel, null);
    }
}
