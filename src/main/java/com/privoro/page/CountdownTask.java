/*
 * Timer task that logs the Index page's backPressCount, then decrements it on each run; once the
 * count reaches zero or below it cancels both the page's exit task and its timer.
 */
package com.privoro.page;

import android.util.Log;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final Index index;

	CountdownTask(Index index) {
		this.index = index;
	}

	@Override
	public void run() {
		Log.i(this.index.tag, this.index.backPressCount + "");
		this.index.backPressCount -= 1;
		if (this.index.backPressCount <= 0) {
			this.index.exitTask.cancel();
			this.index.exitTimer.cancel();
		}
	}
}
