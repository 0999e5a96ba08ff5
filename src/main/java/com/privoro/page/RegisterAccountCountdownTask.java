/*
 * Each timer run posts a RegisterAccountCountdownTick to the page's mainHandler, so the button
 * updates run on that handler's thread.
 */
package com.privoro.page;

import java.util.TimerTask;

class RegisterAccountCountdownTask extends TimerTask {
    final RegisterAccountPage page;

    RegisterAccountCountdownTask(RegisterAccountPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new RegisterAccountCountdownTick(this));
    }
}
