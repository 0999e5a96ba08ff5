package com.privoro.page.account;

import android.support.v4.view.ViewPager;

/**
 * Restyles AccountAward's tabs when the pager's page changes, as a click on that tab does.
 */
class AccountAwardPageChangeListener implements ViewPager.OnPageChangeListener {

	final AccountAward award;

	AccountAwardPageChangeListener(AccountAward award) {
		this.award = award;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		award.onClick(award.tabs[position]);
	}
}
