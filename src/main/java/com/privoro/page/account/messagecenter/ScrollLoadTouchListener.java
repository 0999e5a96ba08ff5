/*
 * When the finger lifts near the bottom, loads the next page for the current channel. Index 0 of
 * pageNumbers, pageCounts and loaded is "red", index 1 is "interest", and index 2 covers any other
 * channel.
 */
package com.privoro.page.account.messagecenter;

import android.view.MotionEvent;
import android.view.View;

class ScrollLoadTouchListener implements View.OnTouchListener {

	final AwardItemsFragment fragment;
	
	ScrollLoadTouchListener(AwardItemsFragment f) {
		super();
		fragment = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Fires within 50 pixels of the end. With a container 2000 tall and a view 800 tall,
			// the maximum scroll is 1200, so a scrollY of 1160 gives 1210 > 1200 and loads.
			if ((fragment.scrollView.getScrollY() + 50 > (fragment.itemContainer
					.getHeight() - fragment.scrollView.getHeight()))) {

				if (fragment.channel.equals("red")) {
					// Loading stops once the page number reaches the channel's page count.
					if (fragment.pageNumbers[0] < fragment.pageCounts[0]) {
						fragment.pageNumbers[0]++;
						fragment.loaded[0] = true;
						fragment.helper.loadRedMoney(fragment.pageNumbers[0]);
					}
				} else if (fragment.channel.equals("interest")) {
					if (fragment.pageNumbers[1] < fragment.pageCounts[1]) {
						fragment.pageNumbers[1]++;
						fragment.loaded[1] = true;
						fragment.helper.loadInterestCoupons(fragment.pageNumbers[1]);
					}
				} else {
					if (fragment.pageNumbers[2] < fragment.pageCounts[2]) {
						fragment.pageNumbers[2]++;
						fragment.loaded[2] = true;
						fragment.helper.loadCashRedMoney(fragment.pageNumbers[2]);
					}
				}

			}
		}
		// Returning false lets the scroll view still handle the touch.
		return false;
	}

}
