package com.privoro.page.member;

import java.util.Timer;

class BannerTickRunnable implements Runnable {
    final BannerSwitchTask bannerTask;

    BannerTickRunnable(BannerSwitchTask bannerTask) {
        this.bannerTask = bannerTask;
    }

    @Override
    public void run() {
        bannerTask.advanceDot();
        if (bannerTask.subScore.prizeIndex >= 0) {
            // No slowdown steps left and the prize cell is next: show the result and stop the timers
            if (bannerTask.subScore.speedStep < 0 && bannerTask.subScore.switchCount + 1==bannerTask.subScore.prizeIndex) {
                bannerTask.subScore.enableLayout(bannerTask.subScore.lotteryButton);
                bannerTask.subScore.dialogMessage = bannerTask.subScore.prizeMessage(bannerTask.subScore.prizeIndex);
                bannerTask.subScore.dialogType = -101;
                // The posted runnable runs only after this one returns on the same handler, so the
                // fields set below are in place first.
                bannerTask.subScore.handler.post(bannerTask.subScore);
                bannerTask.subScore.cancelableOnTouch = false;
                bannerTask.subScore.positiveListener = new ResetDialogClickListener(this);
                bannerTask.selfTask.cancel();
                bannerTask.subScore.timer.cancel();
                // Resets the values for the next draw. Setting rewardTime to -1 also stops the
                // block below from firing in this same tick.
                bannerTask.subScore.timerPeriod = 80;
                bannerTask.subScore.speedStep = 2;
                bannerTask.subScore.rewardTime = -1L;
            }
            // After two seconds, reschedule the timer each time the prize cell comes round
            if (bannerTask.subScore.rewardTime > 0L && System.currentTimeMillis() - bannerTask.subScore.rewardTime>2000L && bannerTask.subScore.switchCount==bannerTask.subScore.prizeIndex%bannerTask.subScore.lastParams.size()) {
                bannerTask.selfTask.cancel();
                bannerTask.subScore.timer.cancel();
                // A cancelled Timer cannot schedule new tasks, so a fresh one is needed.
                bannerTask.subScore.timer = new Timer();
                bannerTask.subScore.timer.schedule(bannerTask.subScore.createTimerTask(bannerTask.subScore.timerPeriod), bannerTask.subScore.timerPeriod, bannerTask.subScore.timerPeriod);
                // Starting from 2, three reschedules bring this to -1, which enables the stop
                // check above.
                bannerTask.subScore.speedStep--;
            }
        }
    }
}
