/*
 * TimerTask that calls Launch.showAdvertisement when it fires, on the Timer's own thread.
 */
package com.privoro.page;

import java.util.TimerTask;

class LaunchTask extends TimerTask {
    final Launch launch;

    LaunchTask(Launch launch) {
        this.launch = launch;
    }

    public void run() {
        launch.showAdvertisement();
    }
}
