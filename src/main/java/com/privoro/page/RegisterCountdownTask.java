/*
 * Each timer run posts a RegisterCountdownTick to RegisterPage's mainHandler, so UI changes run on
 * that thread.
 */
package com.privoro.page;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterPage page;

    RegisterCountdownTask(RegisterPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new RegisterCountdownTick(this));
    }
}
