/*
 * Timer task for the new-card SMS countdown; each run posts a BankCardNewSmsCountdownTick to the
 * page's mainHandler, so the views change on the main thread.
 */
package com.privoro.page;

import java.util.TimerTask;

class BankCardNewSmsCountdownTask extends TimerTask {
    final ChangeBankCardPage page;

    BankCardNewSmsCountdownTask(ChangeBankCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new BankCardNewSmsCountdownTick(this));
    }
}
