/*
 * Runnable that advances the given ProgressCircleView's wave each time it runs.
 */
package com.privoro.view;

class ProgressCircleUpdater implements Runnable {
	ProgressCircleUpdater(ProgressCircleView circleView) {
		this.circleView = circleView;
	}

	final ProgressCircleView circleView;

	@Override
	public void run() {
		this.circleView.advanceWave();
	}
}
