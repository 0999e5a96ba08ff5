/*
 * Timer task for the ForgetPwd SMS-code countdown; each run posts a ForgetPwdSmsCountdownTick to
 * the page's mainHandler.
 */
package com.privoro.page;

import java.util.TimerTask;

class ForgetPwdSmsCountdownTask extends TimerTask {
    final ForgetPwd page;

    ForgetPwdSmsCountdownTask(ForgetPwd page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new ForgetPwdSmsCountdownTick(this));
    }
}
