/*
 * Restyles the message settings tabs when the pager selects a page. It holds the same TextView
 * array as the activity, so its changes appear on the visible tabs. updateTabStyles gives every
 * other tab red text on a transparent background and the selected tab white text; updateTabs then
 * sets the selected tab's highlight.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

public class MessageCenterPageListener implements ViewPager.OnPageChangeListener {

	final AccountSetMessageCenterRecord record;
	private TextView[] tabs = new TextView[3];

	public MessageCenterPageListener(AccountSetMessageCenterRecord record,
			TextView[] t) {
		this.record = record;
		tabs = t;
	}

	private void onTabSelected(int position) {
		updateTabs(position);
	}

	public void updateTabs(int position) {
		updateTabStyles(position);
		// For position 1, for example, tabs 0 and 2 stay red on transparent and tab 1 gets white
		// text on red.
		if (position == 0)
			tabs[0].setBackgroundResource(R.drawable.style_button_login12_1);
		else if (position == 1)
			tabs[1].setBackgroundColor(MemberColors.colorRed);
		else if (position == 2)
			tabs[2].setBackgroundResource(R.drawable.style_button_login12_2);

	}

	public void updateTabStyles(int position) {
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
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		onTabSelected(position);
	}
}
