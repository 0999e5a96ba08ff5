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
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		award.onClick(award.tabs[position]);
	}
}
