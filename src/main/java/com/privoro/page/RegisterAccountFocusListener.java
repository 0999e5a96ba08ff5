/*
 * Focus handler for RegisterAccountPage fields. It passes the view and its new focus state to
 * RegisterAccountPage.setFocusHighlight.
 */
package com.privoro.page;

import android.view.View;

/** 输入框焦点变化 */
class RegisterAccountFocusListener implements View.OnFocusChangeListener {
    final RegisterAccountPage page;

    RegisterAccountFocusListener(RegisterAccountPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterAccountPage.setFocusHighlight(view, hasFocus);
    }
}
