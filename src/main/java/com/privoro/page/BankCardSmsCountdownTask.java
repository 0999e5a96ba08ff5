package com.privoro.page;

import java.util.TimerTask;

class BankCardSmsCountdownTask extends TimerTask {
    final ChangeBankCardPage page;

    BankCardSmsCountdownTask(ChangeBankCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new BankCardSmsCountdownTick(this));
    }
}
