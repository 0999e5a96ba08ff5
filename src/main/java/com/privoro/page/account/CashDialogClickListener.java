/*
 * Dialog click handler that ignores which button was pressed and always navigates from the cash
 * page to AccountBank through PageNavigator.
 */
package com.privoro.page.account;

import android.content.DialogInterface;

import com.privoro.navigation.PageNavigator;

class CashDialogClickListener implements DialogInterface.OnClickListener
{
  final AccountCash cash;

  CashDialogClickListener(AccountCash cash)
  {
	this.cash = cash;
  }

  public void onClick(DialogInterface dialog, int which)
  {
	PageNavigator.getInstance().startPage(cash, AccountBank.class);
  }
}
