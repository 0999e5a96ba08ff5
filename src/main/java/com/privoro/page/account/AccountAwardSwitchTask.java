/*
 * Runnable that jumps the award ViewPager to initialItem without animation, and does nothing when
 * initialItem is negative.
 */
package com.privoro.page.account;

class AccountAwardSwitchTask implements Runnable
{
  final AccountAward award;

  AccountAwardSwitchTask(AccountAward award)
  {
	this.award = award;
  }

  public void run()
  {
	if (award.initialItem > -1)
	  award.viewPager.setCurrentItem(award.initialItem, false);
  }
}
