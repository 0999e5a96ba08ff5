/*
 * TimerTask that reaches Launch through its LaunchLoadListener and calls showAdvertisement when
 * the timer fires.
 */
package com.privoro.page;

import java.util.TimerTask;

class LaunchTimeoutTask extends TimerTask {
    final LaunchLoadListener owner;

    LaunchTimeoutTask(LaunchLoadListener listener) {
        this.owner = listener;
    }

    public void run() {
        owner.launch.showAdvertisement();
    }
}
