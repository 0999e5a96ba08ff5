/*
 * Callbacks for a scroll view reaching its bottom or top edge.
 */
package com.privoro.view;

public abstract interface ScrollEdgeListener
{
	public abstract void onReachBottom();

	public abstract void onReachTop();
}
