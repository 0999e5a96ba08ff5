/*
 * Opens the help center in ActivityPage through PageNavigator, passing the title, the page URL and
 * hideHead set to false as extras.
 */
package com.privoro.page.account;

import android.view.View;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;

import java.util.HashMap;
import java.util.Map;

class HelpCenterClickListener implements View.OnClickListener
{
  final AccountBank bank;

  HelpCenterClickListener(AccountBank bank)
  {
	this.bank = bank;
  }

  @Override
  public void onClick(View v)
  {
	Map<String, Object> extras = new HashMap<String, Object>();
	extras.put("title", "帮助中心");
	extras.put("url", "https://m.portal.example/static/help/help_center");
	extras.put("hideHead", false);
	PageNavigator.getInstance().startPageWithExtras(bank, ActivityPage.class,
		extras);
  }
}
