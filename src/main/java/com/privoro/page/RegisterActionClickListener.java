package com.privoro.page;

import android.view.View;

/** 注册按钮点击监听器 */
class RegisterActionClickListener implements View.OnClickListener {
    final RegisterPage page;

    RegisterActionClickListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.presenter.loadTasks();
    }
}
