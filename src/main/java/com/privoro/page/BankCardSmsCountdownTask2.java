package com.privoro.page;

import java.util.TimerTask;

class BankCardSmsCountdownTask2 extends TimerTask {
    final ChangeBankCardPage page;

    BankCardSmsCountdownTask2(ChangeBankCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.mainHandler.post(new BankCardSmsCountdownTick2(this));
    }
}
