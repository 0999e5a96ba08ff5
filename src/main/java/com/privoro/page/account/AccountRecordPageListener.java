/*
 * Keeps the investment record tabs in step with the ViewPager. On each page selection it rewrites
 * all three tabs of the owning AccountRecord: the selected tab gets white text and a highlighted
 * background, and the others get red text and no background. It only acts as a page change
 * listener; the scroll callbacks and onClick do nothing.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

public class AccountRecordPageListener implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	final AccountRecord record;

	public AccountRecordPageListener(AccountRecord record) {
		this.record = record;
	}

	private void onTabSelected(int position) {
		updateTabs(position);
	}

	public void updateTabs(int position) {
		// Every branch sets all three tabs, so no earlier highlight is left behind. The end tabs
		// use their own drawables while the middle tab uses plain red. Positions outside 0 to 2
		// change nothing.
		if (position == 0) {
			record.tabs[0].setTextColor(MemberColors.colorWhite);
			record.tabs[0]
					.setBackgroundResource(R.drawable.style_button_login12_1);
			record.tabs[1].setTextColor(MemberColors.colorRed);
			record.tabs[1].setBackgroundColor(Color.TRANSPARENT);
			record.tabs[2].setTextColor(MemberColors.colorRed);
			record.tabs[2]
					.setBackgroundResource(0);
		} else if (position == 1) {
			record.tabs[0].setTextColor(MemberColors.colorRed);
			record.tabs[0]
					.setBackgroundResource(0);
			record.tabs[1].setTextColor(MemberColors.colorWhite);
			record.tabs[1].setBackgroundColor(MemberColors.colorRed);
			record.tabs[2].setTextColor(MemberColors.colorRed);
			record.tabs[2]
					.setBackgroundResource(0);
		}else if (position == 2) {
			record.tabs[0].setTextColor(MemberColors.colorRed);
			record.tabs[0]
					.setBackgroundResource(0);
			record.tabs[1].setTextColor(MemberColors.colorRed);
			record.tabs[1].setBackgroundColor(Color.TRANSPARENT);
			record.tabs[2].setTextColor(MemberColors.colorWhite);
			record.tabs[2]
					.setBackgroundResource(R.drawable.style_button_login12_2);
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

	@Override
	public void onClick(View v) {

	}

}
