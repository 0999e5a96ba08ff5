/*
 * Main-thread step of the SMS resend countdown, which shows the remaining seconds on the button
 * and then decrements them.
 */
package com.privoro.page.setting;

class CountdownTick implements Runnable {
	final CountdownTask task;

	CountdownTick(CountdownTask task) {
		this.task = task;

	}

	@Override
	public void run() {
		if (task.page.countdown > 0) {
			task.page.sendSmsButton
					.setText((task.page.countdown) + "s后再取");
			task.page.countdown--;
		} else {
			// At zero, sending is allowed again, and both the task and the timer are stopped so
			// that no further ticks arrive.
			task.page.canSend = true;
			task.page.countdownTask.cancel();
			task.page.countdownTimer.cancel();
			task.page.countdownTimer.purge();
			task.page.sendSmsButton.setText("重新手机验证码");
		}
	}
}
