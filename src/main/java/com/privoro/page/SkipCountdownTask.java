/*
 * Periodic timer task for the ad skip label. While remaining is above zero, it posts
 * SkipTextUpdater to the main thread. At zero, it stops the timer and calls goToPasswordOrHome.
 */
package com.privoro.page;

import java.util.Timer;
import java.util.TimerTask;

class SkipCountdownTask extends TimerTask {
    final LoadAdvertisement advertisement;
    /**
     * Read on the timer thread and decremented on the main thread by SkipTextUpdater, hence
     * volatile; it starts at 2.
     */
    volatile int remaining;
    private final Timer timer;

    SkipCountdownTask(LoadAdvertisement advertisement, Timer timer) {
        remaining = 2;
        this.advertisement = advertisement;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (remaining>0) {
            advertisement.mainHandler.post(new SkipTextUpdater(this));
        } else {
            this.timer.cancel();
            this.cancel();
            advertisement.goToPasswordOrHome();
        }
    }
}
