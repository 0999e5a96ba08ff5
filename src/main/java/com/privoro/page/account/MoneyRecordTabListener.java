/*
 * Restyles the three money record tabs when the pager selects a page, using the same red and white
 * scheme as the message center tabs. Here all three tab states are written out for each position.
 * The constructor looks the tab views up from the owning activity, so it has to be built after
 * that activity's layout is set.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.member.MemberColors;

public class MoneyRecordTabListener implements OnPageChangeListener, View.OnClickListener {

	final AccountMoenyRecord owner;

	private TextView[] tabs = new TextView[3];

	public MoneyRecordTabListener(AccountMoenyRecord amr) {
		owner = amr;
		tabs[0] = (TextView) amr.findViewById(R.id.fragment1);
		tabs[1] = (TextView) amr.findViewById(R.id.fragment2);
		tabs[2] = (TextView) amr.findViewById(R.id.fragment3);
	}

	@Override
	public void onPageSelected(int position) {
		notifyTabChanged(position);
	}

	/**
	 * 选择Tab
	 * 
	 * @param position
	 *            Tab索引
	 */
	private void notifyTabChanged(final int position) {
		updateTabs(position);
	}

	/**
	 * Sets all three tabs in every case. For example, position 1 gives tab 1 white text on solid
	 * red and clears the other two. A position outside 0 to 2 leaves every tab as it was.
	 */
	public void updateTabs(final int position) {
		if (position == 0) {
			tabs[0].setTextColor(MemberColors.colorWhite);
			tabs[0].setBackgroundResource(R.drawable.style_button_login12_1);

			tabs[1].setTextColor(MemberColors.colorRed);
			tabs[1].setBackgroundColor(Color.TRANSPARENT);

			tabs[2].setTextColor(MemberColors.colorRed);
			// A resource id of 0 removes the background drawable.
			tabs[2].setBackgroundResource(0);
		} else if (position == 1) {
			tabs[0].setTextColor(MemberColors.colorRed);
			tabs[0].setBackgroundResource(0);

			tabs[1].setTextColor(MemberColors.colorWhite);
			tabs[1].setBackgroundColor(MemberColors.colorRed);

			tabs[2].setTextColor(MemberColors.colorRed);
			tabs[2].setBackgroundResource(0);

		} else if (position == 2) {
			tabs[0].setTextColor(MemberColors.colorRed);
			tabs[0].setBackgroundResource(0);

			tabs[1].setTextColor(MemberColors.colorRed);
			tabs[1].setBackgroundColor(Color.TRANSPARENT);

			tabs[2].setTextColor(MemberColors.colorWhite);
			tabs[2].setBackgroundResource(R.drawable.style_button_login12_2);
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
