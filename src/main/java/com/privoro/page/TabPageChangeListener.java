/*
 * Keeps the Index page's four-tab bar in step with its ViewPager. The constructor looks up an idle
 * icon, an active icon and a title for each tab. Each page selection then swaps which icon shows
 * and recolors the titles. Selecting the third or fourth page also hides that tab's red dot.
 */
package com.privoro.page;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privoro.R;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final Index index;
	/**
	 * All three arrays are indexed by tab position, 0 to 3, in the order home, loan list, find,
	 * account.
	 */
	private ImageView[] icons;
	private ImageView[] activeIcons;
	private TextView[] titles;

	public TabPageChangeListener(Index index) {
		this.index = index;

		this.icons = new ImageView[4];
		this.activeIcons = new ImageView[4];
		this.titles = new TextView[4];

		// findViewById only finds these views once the Index page has its content view, so this
		// listener must be built after that.
		this.icons[0] = ((ImageView) index.findViewById(R.id.title_home_iv));
		this.icons[1] = ((ImageView) index.findViewById(R.id.title_loanList_iv));
		this.icons[2] = ((ImageView) index.findViewById(R.id.title_find_iv));
		this.icons[3] = ((ImageView) index.findViewById(R.id.title_account_iv));

		this.activeIcons[0] = ((ImageView) index.findViewById(R.id.title_home_iv1));
		this.activeIcons[1] = ((ImageView) index.findViewById(R.id.title_loanList_iv2));
		this.activeIcons[2] = ((ImageView) index.findViewById(R.id.title_find_iv3));
		this.activeIcons[3] = ((ImageView) index.findViewById(R.id.title_account_iv4));

		this.titles[0] = ((TextView) index.findViewById(R.id.title_home_tv));
		this.titles[1] = ((TextView) index.findViewById(R.id.title_loanList_tv));
		this.titles[2] = ((TextView) index.findViewById(R.id.title_find_tv));
		this.titles[3] = ((TextView) index.findViewById(R.id.title_account_tv));
	}

	/**
	 * Example: position 1 hides icons[1], shows activeIcons[1] and colors titles[1] #48baff, while
	 * tabs 0, 2 and 3 show their idle icon and a #999999 title. A position outside 0 to 3 matches
	 * no i, so all four tabs are left idle.
	 */
	private void selectTab(int position) {
		// The red dots are only ever hidden here; moving to another tab does not bring them back.
		if (position == 2) {
			this.index.findRedDot.setVisibility(View.GONE);
		}
		if (position == 3) {
			this.index.accountRedDot.setVisibility(View.GONE);
		}
		for (int i = 0; i < 4; i++)
			if (position == i) {
				this.icons[position].setVisibility(View.GONE);
				this.activeIcons[position].setVisibility(View.VISIBLE);
				this.titles[position].setTextColor(Color.parseColor("#48baff"));
			} else {
				this.icons[i].setVisibility(View.VISIBLE);
				this.activeIcons[i].setVisibility(View.GONE);
				this.titles[i].setTextColor(Color.parseColor("#999999"));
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
		selectTab(position);
	}
}
