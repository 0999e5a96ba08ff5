/*
 * Main-thread step of the skip countdown: shows remaining with an 's' suffix, e.g. '2s', then
 * decrements it for the timer task's next check.
 */
package com.privoro.page;

import com.privoro.R;
import com.privoro.util.AppUtils;

class SkipTextUpdater implements Runnable{
    final SkipCountdownTask task;

    SkipTextUpdater(SkipCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.setTextValue(this.task.advertisement.findViewById(R.id.jump_text), this.task.remaining +"s");
        this.task.remaining--;
    }
}
