/*
 * When the recommender field gains or loses focus, this swaps its icon through toggleFieldIcon. It
 * then restyles layout4, recommendEdit and recommendLabel, passing null in the icon slot.
 */
package com.privoro.page;

import android.view.View;

/** 推荐人输入框焦点变化 */
class RegisterFocusFourthListener implements View.OnFocusChangeListener {
    final RegisterPage page;

    RegisterFocusFourthListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RegisterPage.toggleFieldIcon(view, hasFocus);
        LoginPage.updateInputStyle(hasFocus, page.layout4, page.recommendEdit, page.recommendLabel, null);
    }
}
