/*
 * Highlights one of three message center tabs when the pager selects a page. Page selection
 * reaches selectTab, which first gives every other tab red text on a transparent background and
 * the chosen tab white text. It then sets that tab's own background: a drawable for the first and
 * last tab, solid red for the middle one. Scroll events and clicks are ignored.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

public class MessageCenterTabListener implements OnPageChangeListener, View.OnClickListener {
	 
	/**
	 * The constructor replaces this array with the one passed in, and that array's length sets how
	 * many tabs resetTabColors walks; selectTab only styles indexes 0 to 2.
	 */
	private TextView[] tabs = new TextView[3];

	final AccountMessageCenterRecord owner;
	public MessageCenterTabListener(AccountMessageCenterRecord amcr,TextView[] tabViews){
		owner = amcr;
		tabs = tabViews;
	}
	
	@Override
	public void onPageSelected(int position) {
		dispatchTabSelect(position);
	}

	/**
	 * Select Tab
	 * 
	 * @param position
	 *            Tab index
	 */
	private void dispatchTabSelect(final int position) {
		selectTab(position);
	}

	public void selectTab(final int position) {
		resetTabColors(position);
		if (position == 0) {
			tabs[0].setBackgroundResource(R.drawable.style_button_login12_1);
		} else if (position == 1) {
			tabs[1].setBackgroundColor(MemberColors.colorRed);
		} else if (position == 2) {
			tabs[2].setBackgroundResource(R.drawable.style_button_login12_2);
		}
	}

	public void resetTabColors(final int position) {
		for (int i = 0; i < tabs.length; i++) {
			if (i != position) {
				tabs[i].setTextColor(MemberColors.colorRed);
				tabs[i].setBackgroundColor(Color.TRANSPARENT);
			} else {
				tabs[i].setTextColor(MemberColors.colorWhite);
			}
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
	}

}
