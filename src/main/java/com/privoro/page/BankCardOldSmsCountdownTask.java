/*
 * Timer task for the old-card SMS countdown; each run posts a BankCardOldSmsCountdownTick to the
 * page's mainHandler, so the views change on the main thread.
 */
package com.privoro.page;

import java.util.TimerTask;

class BankCardOldSmsCountdownTask extends TimerTask {
    final ChangeBankCardPage page;

    BankCardOldSmsCountdownTask(ChangeBankCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new BankCardOldSmsCountdownTick(this));
    }
}
