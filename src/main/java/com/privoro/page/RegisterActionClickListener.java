/*
 * Click handler that asks RegisterPage's presenter to load a fresh register captcha every time its
 * view is clicked.
 */
package com.privoro.page;

import android.view.View;

/** 图片验证码点击监听器：重新加载图片验证码 */
class RegisterActionClickListener implements View.OnClickListener {
    final RegisterPage page;

    RegisterActionClickListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.presenter.loadRegisterCaptcha();
    }
}
