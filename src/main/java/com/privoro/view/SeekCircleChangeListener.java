/*
 * Reports a SeekCircle's new progress and whether the user caused it.
 */
package com.privoro.view;

public abstract interface SeekCircleChangeListener {
	public abstract void onProgressChanged(SeekCircle seekCircle, int progress, boolean fromUser);
}
