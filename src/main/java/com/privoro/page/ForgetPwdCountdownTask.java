/*
 * Each timer run posts a ForgetPwdCountdownTick to the page's mainHandler, so the countdown's view
 * changes run on that handler's thread.
 */
package com.privoro.page;

import java.util.TimerTask;

/** 忘记密码成功页 倒计时，结束后跳转登录页 */
class ForgetPwdCountdownTask extends TimerTask {
    final ForgetPwd page;

    ForgetPwdCountdownTask(ForgetPwd page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new ForgetPwdCountdownTick(this));
    }
}
